/*
 * Starts PopupVideoPlayerActivity for a video file, passing the file name with the book item's
 * path, key, encryption flag and location type as intent extras.
 */
package com.bridefen.android.reader.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.bridefen.android.reader.common.video.PopupVideoPlayerActivity;

final class VideoPopupClickListener implements View.OnClickListener {

	// --------------------------------------------FIELD_DECLARE-------------------------------------------------------------
	/** 内容 */
	private final String fileName;

	private final ReaderItem item;

	/** 上下文 */
	private final Context context;

	/** 层容器 */
	private ButtonLayoutItem panel;

	// ---------------------------------------------CONSTRUCTION_MEFHODS-----------------------------------------------------

	VideoPopupClickListener(ButtonLayoutItem panel, Context context,
			String fileName, ReaderItem item) {
		this.panel = panel;
		this.context = context;
		this.fileName = fileName;
		this.item = item;
	}

	// ------------------------------------------------PUBLIC_METHODS --------------------------------------------------------
	/*
	 * (non-Javadoc)
	 * 
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		// Nothing is decrypted here; the raw path and key are passed on to the player activity.
		Intent intent = new Intent(context, PopupVideoPlayerActivity.class);
		intent.putExtra("fileName", fileName);
		intent.putExtra("bookPath", item.getBookPath());
		intent.putExtra("key", item.getKey());
		// Both numeric fields are added as strings by concatenation with an empty string, so they
		// must be read back with getStringExtra and parsed; getIntExtra would return its default.
		intent.putExtra("encryption", item.getEncryption() + "");
		intent.putExtra("locationType", item.getLocationType() + "");
		context.startActivity(intent);

	}
}
