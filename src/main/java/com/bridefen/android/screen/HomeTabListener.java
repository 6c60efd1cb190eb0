/*
 * Returns to the home section from another tab. If no home-tab bar has set RootScreen.activity, it
 * starts InitScreen. Otherwise it reopens the page named in RootScreen.lastPage. Unlike the other
 * tab listeners, it does not set RootScreen.tabClicked.
 */
package com.bridefen.android.screen;

import android.content.Intent;
import android.view.View;

import com.bridefen.android.screen.phone.BookInfoPage;
import com.bridefen.android.screen.phone.BookListPage;
import com.bridefen.android.screen.phone.ChannelPage;

final class HomeTabListener implements View.OnClickListener {
	private BottomBar bottomBar;

	HomeTabListener(BottomBar bottomBar) {
		this.bottomBar = bottomBar;
	}

	@Override
	public final void onClick(View v) {
		if (bottomBar.tabIndex != BottomBar.TAB_HOME) {
			if(RootScreen.activity==null){
				Intent mainPage = new Intent(bottomBar.activity, InitScreen.class);
				bottomBar.activity.startActivity(mainPage);
				bottomBar.activity.finish();
			}else{
				// Only three page names are recognised here. Any other lastPage value leaves the
				// user on the current page.
				if(RootScreen.lastPage.equals("ChannelPage")){
					Intent mainPage = new Intent(bottomBar.activity, ChannelPage.class);
					bottomBar.activity.startActivity(mainPage);
					bottomBar.activity.finish();
				}else if(RootScreen.lastPage.equals("BookListPage")){
					Intent mainPage = new Intent(bottomBar.activity, BookListPage.class);
					bottomBar.activity.startActivity(mainPage);
					bottomBar.activity.finish();
				}else if(RootScreen.lastPage.equals("BookInfoPage")){
					Intent mainPage = new Intent(bottomBar.activity, BookInfoPage.class);
					bottomBar.activity.startActivity(mainPage);
					bottomBar.activity.finish();
				}
			}
		}
		
	}
}
