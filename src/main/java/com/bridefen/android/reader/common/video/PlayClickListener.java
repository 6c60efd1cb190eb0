package com.bridefen.android.reader.common.video;

import android.view.View;

import com.bridefen.android.screen.phone.zgjjzk.R;

/**
 * The play button pauses a playing video and starts a paused one. The controls stay up while
 * paused.
 */
final class PlayClickListener implements View.OnClickListener {
	private PopupVideoPlayerActivity activity;

	PlayClickListener(PopupVideoPlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.cancelHide();
		if (activity.videoView.isPlaying()) {
			activity.videoView.pause();
			activity.playButton.setImageResource(R.drawable.video_play);
		} else {
			activity.videoView.start();
			activity.playButton.setImageResource(R.drawable.video_pause);
			activity.scheduleHide();
		}
	}
}
