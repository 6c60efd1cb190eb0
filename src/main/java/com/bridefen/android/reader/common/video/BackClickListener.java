/*
 * Finishes the popup player activity it was built with on any click of the view it is set on.
 */
package com.bridefen.android.reader.common.video;

import android.view.View;

/**
 * The back button closes the player.
 */
final class BackClickListener implements View.OnClickListener {
	private PopupVideoPlayerActivity activity;

	BackClickListener(PopupVideoPlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
