/*
 * Touch listener that shows the pressed drawable on the download page's backButton on ACTION_DOWN
 * and restores the normal one on ACTION_UP.
 */
package com.bridefen.android.screen.phone;

import android.view.MotionEvent;
import android.view.View;

import com.bridefen.android.screen.phone.zgjjzk.R;

final class DownLoadTouchListener implements View.OnTouchListener {
	private DownLoadPage page;

	DownLoadTouchListener(DownLoadPage p) {
		this.page = p;
	}

	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			page.backButton.setBackgroundDrawable(page.getResources()
					.getDrawable(R.drawable.back_down_phone));
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			page.backButton
					.setBackgroundDrawable(page.getResources().getDrawable(
							R.drawable.back_phone));
		}
		// Returning false lets the view go on handling the event, so the button's click still
		// fires.
		return false;
	}
}
