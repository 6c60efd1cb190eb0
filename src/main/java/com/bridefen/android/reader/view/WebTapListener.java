package com.bridefen.android.reader.view;

import android.view.MotionEvent;
import android.view.View;

/**
 * A WebView keeps the touches it gets and never clicks, so a release within 200 ms of the down
 * counts as a tap and clicks it, as in ZoomTouchListener. The WebView still gets every event.
 */
final class WebTapListener implements View.OnTouchListener {

	private long downTime;

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			downTime = System.currentTimeMillis();
		} else if (event.getAction() == MotionEvent.ACTION_UP && System.currentTimeMillis() - downTime < 200L) {
			v.performClick();
		}
		return false;
	}
}
