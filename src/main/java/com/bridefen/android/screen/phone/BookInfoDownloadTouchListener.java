/*
 * Gives the download button pressed feedback by switching its background to the pressed drawable
 * when a finger goes down and to the normal drawable when it lifts.
 */
package com.bridefen.android.screen.phone;

import android.view.MotionEvent;
import android.view.View;

import com.bridefen.android.screen.phone.zgjjzk.R;

final class BookInfoDownloadTouchListener implements View.OnTouchListener {
	
	private BookInfoPage page;

	BookInfoDownloadTouchListener(final BookInfoPage page) {
		this.page = page;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {

		// 用户点击了“下载”按钮
		if (event.getAction() == MotionEvent.ACTION_DOWN) {

			this.page.downloadButton.setBackgroundDrawable(this.page.getResources().getDrawable(R.drawable.phone_down));
		} else if (event.getAction() == MotionEvent.ACTION_UP) {

			this.page.downloadButton.setBackgroundDrawable(this.page.getResources().getDrawable(R.drawable.down_s));
		}

		// Returning false leaves the event unconsumed, so the button's click listener still fires
		// after this visual change.
		return false;
	}
}
