package com.bridefen.android.reader.common.video;

import android.media.MediaPlayer;
import android.widget.Toast;

import com.bridefen.android.screen.phone.zgjjzk.R;

/**
 * A video that cannot be played is reported with a toast and the player closes. Returning true
 * marks the error handled, so VideoView shows no dialog of its own.
 */
final class ErrorListener implements MediaPlayer.OnErrorListener {
	private PopupVideoPlayerActivity activity;

	ErrorListener(PopupVideoPlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		Toast.makeText(activity, activity.getString(R.string.video_play_error),
				Toast.LENGTH_SHORT).show();
		activity.finish();
		return true;
	}
}
