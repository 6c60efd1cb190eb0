/*
 * Switches the bottom bar to the download page when its tab is pressed. Every press sets
 * RootScreen.tabClicked, and a press on the tab already shown does nothing more. From the home tab
 * the switch happens only when RootScreen.currentPage names one of three known home pages. From
 * any other tab it always happens. Each switch starts DownLoadPage and finishes the bar's
 * activity.
 */
package com.bridefen.android.screen;

import android.content.Intent;
import android.view.View;

import com.bridefen.android.screen.phone.DownLoadPage;

final class DownloadTabListener implements View.OnClickListener {
	private BottomBar bottomBar;

	DownloadTabListener(BottomBar bottomBar) {
		this.bottomBar = bottomBar;
	}

	@Override
	public final void onClick(View v) {
		RootScreen.tabClicked=true;
		if (bottomBar.tabIndex != BottomBar.TAB_DOWNLOADCATALOG) {
			if(bottomBar.tabIndex==BottomBar.TAB_HOME){
    			if(RootScreen.currentPage.equals("ChannelPage")){
	    			Intent downloadPage = new Intent(bottomBar.activity,DownLoadPage.class);
	    			bottomBar.activity.startActivity(downloadPage);
	    			bottomBar.activity.finish();
		        	// Only the channel page also recycles RootScreen.pageBitmaps, after its
		        	// activity has been finished.
		        	BitmapUtil.recycleBitmaps(RootScreen.pageBitmaps);
    			}
    			if(RootScreen.currentPage.equals("BookListPage")){
	    			Intent downloadPage = new Intent(bottomBar.activity,DownLoadPage.class);
	    			bottomBar.activity.startActivity(downloadPage);
	    			bottomBar.activity.finish();
    			}
    			if(RootScreen.currentPage.equals("BookInfoPage")){
	    			Intent downloadPage = new Intent(bottomBar.activity,DownLoadPage.class);
	    			bottomBar.activity.startActivity(downloadPage);
	    			bottomBar.activity.finish();
    			}
    		}
    		if(bottomBar.tabIndex!=BottomBar.TAB_HOME){
    			Intent downloadPage = new Intent(bottomBar.activity,DownLoadPage.class);
    			bottomBar.activity.startActivity(downloadPage);
    			bottomBar.activity.finish();
    		}
		}
		
	}
}
