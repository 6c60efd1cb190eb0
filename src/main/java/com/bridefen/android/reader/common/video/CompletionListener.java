/*
 * Holds the player activity it is built with and finishes it from the media player's completion
 * callback, with no other work.
 */
package com.bridefen.android.reader.common.video;

import android.media.MediaPlayer;

/**
 * The player closes when the video ends.
 */
final class CompletionListener implements MediaPlayer.OnCompletionListener {
	private PopupVideoPlayerActivity activity;

	CompletionListener(PopupVideoPlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		activity.finish();
	}
}
