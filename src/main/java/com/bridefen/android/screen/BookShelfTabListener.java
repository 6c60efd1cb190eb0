/*
 * Switches the bottom bar to the bookshelf page when its tab is pressed. Every press sets
 * RootScreen.tabClicked, and a press on the tab already shown does nothing more. From the home tab
 * the switch happens only when RootScreen.currentPage names one of three known home pages. From
 * any other tab it always happens. Each switch starts BookShelfPage and finishes the bar's
 * activity.
 */
package com.bridefen.android.screen;

import android.content.Intent;
import android.view.View;

import com.bridefen.android.screen.phone.BookShelfPage;

final class BookShelfTabListener implements View.OnClickListener {
	private BottomBar bottomBar;

	BookShelfTabListener(BottomBar bottomBar) {
		this.bottomBar = bottomBar;
	}

	@Override
	public final void onClick(View v) {
		RootScreen.tabClicked=true;
		if (bottomBar.tabIndex != BottomBar.TAB_BOOKSHELF) {
			if(bottomBar.tabIndex==BottomBar.TAB_HOME){
    			if(RootScreen.currentPage.equals("ChannelPage")){
	    			Intent shelfIntent = new Intent(bottomBar.activity,BookShelfPage.class);
	    			bottomBar.activity.startActivity(shelfIntent);
	    			bottomBar.activity.finish();
		        	// Only the channel page also recycles RootScreen.pageBitmaps, after its
		        	// activity has been finished.
		        	BitmapUtil.recycleBitmaps(RootScreen.pageBitmaps);
    			}
    			if(RootScreen.currentPage.equals("BookListPage")){
	    			Intent shelfIntent = new Intent(bottomBar.activity,BookShelfPage.class);
	    			bottomBar.activity.startActivity(shelfIntent);
	    			bottomBar.activity.finish();
    			}
    			if(RootScreen.currentPage.equals("BookInfoPage")){
	    			Intent shelfIntent = new Intent(bottomBar.activity,BookShelfPage.class);
	    			bottomBar.activity.startActivity(shelfIntent);
	    			bottomBar.activity.finish();
    			}
    		}
			if(bottomBar.tabIndex!=BottomBar.TAB_HOME){
				Intent shelfIntent = new Intent(bottomBar.activity,BookShelfPage.class);
    			bottomBar.activity.startActivity(shelfIntent);
    			bottomBar.activity.finish();
		    }
		}
		
	}
}
