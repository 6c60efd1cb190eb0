package com.bridefen.android.reader.common.video;

import android.os.MessageQueue;
import android.view.Gravity;

/**
 * Shows the control bar at the bottom and the extra bar at the top. A popup needs the window's
 * token, so until the video view is attached the handler stays queued and tries again.
 */
final class PlayerIdleHandler implements MessageQueue.IdleHandler {
	private PopupVideoPlayerActivity activity;

	PlayerIdleHandler(PopupVideoPlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean queueIdle() {
		if (activity.isFinishing()) {
			return false;
		}
		if (activity.videoView.getWindowToken() == null) {
			return true;
		}
		activity.controlPopup.showAtLocation(activity.videoView, Gravity.BOTTOM, 0, 0);
		activity.extraPopup.showAtLocation(activity.videoView, Gravity.TOP, 0, 0);
		activity.showControls();
		return false;
	}
}
