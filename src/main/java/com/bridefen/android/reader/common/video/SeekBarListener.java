package com.bridefen.android.reader.common.video;

import android.widget.SeekBar;

/**
 * Dragging the seek bar moves the video. The controls stay up while the bar is held.
 */
final class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
	private PopupVideoPlayerActivity activity;

	SeekBarListener(PopupVideoPlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		if (fromUser) {
			activity.videoView.seekTo(progress);
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		activity.seeking = true;
		activity.cancelHide();
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		activity.seeking = false;
		activity.scheduleHide();
	}
}
