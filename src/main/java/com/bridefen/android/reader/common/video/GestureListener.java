package com.bridefen.android.reader.common.video;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * A single tap shows or hides the controls. A double tap switches between full screen and the
 * video's own proportions.
 */
final class GestureListener extends GestureDetector.SimpleOnGestureListener {
	private PopupVideoPlayerActivity activity;

	GestureListener(PopupVideoPlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onSingleTapConfirmed(MotionEvent e) {
		activity.cancelHide();
		if (activity.controlsVisible) {
			activity.hideControls();
		} else {
			activity.showControls();
			activity.scheduleHide();
		}
		return true;
	}

	@Override
	public boolean onDoubleTap(MotionEvent e) {
		activity.fullscreen = !activity.fullscreen;
		activity.setVideoScale(activity.fullscreen ? 0 : 1);
		// The extra bar sits lower outside full screen, so visible controls are placed again.
		if (activity.controlsVisible) {
			activity.showControls();
		}
		return true;
	}
}
