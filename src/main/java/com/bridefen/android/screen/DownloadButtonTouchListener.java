/*
 * Gives the delete button a pressed look: its background becomes delete_btn2 while a touch is down
 * and delete_btn1 when the touch is released. Returning false leaves the event unconsumed, so the
 * touched view's own handling, clicks included, still runs.
 */
package com.bridefen.android.screen;

import android.view.MotionEvent;
import android.view.View;

import com.bridefen.android.screen.phone.zgjjzk.R;

final class DownloadButtonTouchListener implements View.OnTouchListener {
	private DownloadItemView item;

	DownloadButtonTouchListener(DownloadItemView item) {
		this.item = item;
	}

	public final boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			this.item.deleteButton.getButton().setBackgroundDrawable(
					this.item.getResources().getDrawable(
							R.drawable.delete_btn2));
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			this.item.deleteButton.getButton().setBackgroundDrawable(
					this.item.getResources().getDrawable(
							R.drawable.delete_btn1));
		}
		return false;
	}
}
