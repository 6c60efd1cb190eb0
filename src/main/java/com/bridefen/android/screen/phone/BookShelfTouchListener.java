/*
 * Gives the shelf screen's back button pressed feedback by swapping its background to the pressed
 * drawable when a finger goes down and to the normal one when it lifts.
 */
package com.bridefen.android.screen.phone;

import android.view.MotionEvent;
import android.view.View;

import com.bridefen.android.screen.phone.zgjjzk.R;

final class BookShelfTouchListener implements View.OnTouchListener {

	private BookShelfPage page;

	BookShelfTouchListener(final BookShelfPage page) {
		this.page = page;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {

		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			this.page.backButton.setBackgroundDrawable(this.page.getResources().getDrawable(R.drawable.back_down_phone));
		} else if (event.getAction() == MotionEvent.ACTION_UP) {

			this.page.backButton.setBackgroundDrawable(this.page.getResources().getDrawable(R.drawable.back_phone));

		}
		// Returning false leaves the event unconsumed, so the back button's click listener still
		// runs.
		return false;
	}
}
