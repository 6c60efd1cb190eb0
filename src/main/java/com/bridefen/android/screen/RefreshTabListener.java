/*
 * Pressing it raises RootScreen.tabClicked and nothing else; no page is opened or finished.
 */
package com.bridefen.android.screen;

import android.view.View;

final class RefreshTabListener implements View.OnClickListener {
	private BottomBar bottomBar;

	RefreshTabListener(BottomBar bottomBar){
		this.bottomBar = bottomBar;
	}

	@Override
	public final void onClick(View v) {
		RootScreen.tabClicked=true;
	}
}
