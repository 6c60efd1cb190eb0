package com.bridefen.android.reader.common.video;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.ViewGroup;

/**
 * The player's video view (R.id.vv in focusvideo). It keeps the video size from the prepared
 * player and can be set to a given display size. LayoutInflater builds it through the public
 * constructor.
 */
final class VideoView extends android.widget.VideoView implements MediaPlayer.OnPreparedListener {
	private MediaPlayer.OnPreparedListener preparedListener;
	private int videoWidth; // 0 until the video is prepared
	private int videoHeight;

	public VideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		super.setOnPreparedListener(this);
	}

	/**
	 * The listener is called after the video size has been taken, so it can use it.
	 */
	@Override
	public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
		preparedListener = listener;
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		videoWidth = mp.getVideoWidth();
		videoHeight = mp.getVideoHeight();
		if (preparedListener != null) {
			preparedListener.onPrepared(mp);
		}
	}

	/**
	 * 设置视频显示尺寸
	 */
	void setVideoScale(int width, int height) {
		ViewGroup.LayoutParams params = getLayoutParams();
		params.width = width;
		params.height = height;
		setLayoutParams(params);
	}

	int getVideoWidth() {
		return videoWidth;
	}

	int getVideoHeight() {
		return videoHeight;
	}
}
