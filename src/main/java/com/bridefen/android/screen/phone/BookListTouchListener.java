/*
 * Gives the list screen's back control pressed feedback by setting its background to the pressed
 * drawable when a finger goes down and to the normal one when it lifts.
 */
package com.bridefen.android.screen.phone;

import android.view.MotionEvent;
import android.view.View;

import com.bridefen.android.screen.phone.zgjjzk.R;

final class BookListTouchListener implements View.OnTouchListener {

	private BookListPage page;

	BookListTouchListener(final BookListPage page) {
		this.page = page;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			this.page.back.setBackgroundDrawable(this.page.getResources().getDrawable(R.drawable.back_down_phone));
		} else if (event.getAction() == MotionEvent.ACTION_UP) {

			this.page.back.setBackgroundDrawable(this.page.getResources().getDrawable(R.drawable.back_phone));

		}
		// Returning false keeps the touch unconsumed, so click handling on the back control still
		// runs.
		return false;
	}
}
