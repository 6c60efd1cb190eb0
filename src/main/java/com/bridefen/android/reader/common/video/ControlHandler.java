package com.bridefen.android.reader.common.video;

import android.os.Handler;
import android.os.Message;

/**
 * Message 0 shows the played time and moves the seek bar, then posts itself again a second later.
 * Message 1 hides the controls.
 */
final class ControlHandler extends Handler {
	private PopupVideoPlayerActivity activity;

	ControlHandler(PopupVideoPlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			int position = activity.videoView.getCurrentPosition();
			// The bar is left alone while the user drags it.
			if (!activity.seeking) {
				activity.seekBar.setProgress(position);
			}
			activity.playedText.setText(formatTime(position));
			sendEmptyMessageDelayed(0, 1000);
			break;
		case 1:
			activity.hideControls();
			break;
		default:
			break;
		}
	}

	/**
	 * Milliseconds as hh:mm:ss, so 3725000 gives "01:02:05".
	 */
	static String formatTime(int millis) {
		int seconds = millis / 1000;
		return String.format("%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
	}
}
