package com.bridefen.android.reader.common.video;

import android.media.MediaPlayer;

import com.bridefen.android.screen.phone.zgjjzk.R;

/**
 * Fits the prepared video to the screen, sets the seek bar and total time, starts playing and
 * starts the progress updates and the hide timer.
 */
final class PrepareListener implements MediaPlayer.OnPreparedListener {
	private PopupVideoPlayerActivity activity;

	PrepareListener(PopupVideoPlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		activity.setVideoScale(1);
		activity.fullscreen = false;
		if (activity.controlsVisible) {
			activity.showControls();
		}
		int duration = activity.videoView.getDuration();
		activity.seekBar.setMax(duration);
		activity.durationText.setText(ControlHandler.formatTime(duration));
		activity.videoView.start();
		activity.playButton.setImageResource(R.drawable.video_pause);
		activity.scheduleHide();
		activity.handler.sendEmptyMessage(0);
	}
}
