/*
 * Switches the bottom bar to the account page when its tab is pressed. Every press sets
 * RootScreen.tabClicked, and a press on the tab already shown does nothing more. From the home tab
 * the switch happens only when RootScreen.currentPage names one of three known home pages. From
 * any other tab it always happens. Each switch starts AccountPage and finishes the bar's activity.
 */
package com.bridefen.android.screen;

import android.content.Intent;
import android.view.View;

import com.bridefen.android.screen.phone.AccountPage;

final class AccountTabListener implements View.OnClickListener {
	private BottomBar bottomBar;

	AccountTabListener(BottomBar bottomBar) {
		this.bottomBar = bottomBar;
	}

	@Override
	public final void onClick(View v) {
		RootScreen.tabClicked=true;
		if (bottomBar.tabIndex != BottomBar.TAB_ACCOUNT) {
			if(bottomBar.tabIndex==BottomBar.TAB_HOME){
    			if(RootScreen.currentPage.equals("ChannelPage")){
	    			Intent accountPage = new Intent(bottomBar.activity,AccountPage.class);
	    			bottomBar.activity.startActivity(accountPage);
	    			bottomBar.activity.finish();
		        	// Leaving the channel page also recycles RootScreen.pageBitmaps. This runs
		        	// after finish(), and the other two home pages skip it.
		        	BitmapUtil.recycleBitmaps(RootScreen.pageBitmaps);
    			}
    			if(RootScreen.currentPage.equals("BookListPage")){
	    			Intent accountPage = new Intent(bottomBar.activity,AccountPage.class);
	    			bottomBar.activity.startActivity(accountPage);
	    			bottomBar.activity.finish();
    			}
    			if(RootScreen.currentPage.equals("BookInfoPage")){
	    			Intent accountPage = new Intent(bottomBar.activity,AccountPage.class);
	    			bottomBar.activity.startActivity(accountPage);
	    			bottomBar.activity.finish();
    			}
    		}
			if(bottomBar.tabIndex!=BottomBar.TAB_HOME){
				Intent accountPage = new Intent(bottomBar.activity,AccountPage.class);
    			bottomBar.activity.startActivity(accountPage);
    			bottomBar.activity.finish();
			}
			
		}
		
	}
}
