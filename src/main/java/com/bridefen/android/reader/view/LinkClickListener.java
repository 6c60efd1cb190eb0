/*
 * Opens the stored URL with an ACTION_VIEW intent, leaving it to whichever activity on the device
 * handles that URI.
 */
package com.bridefen.android.reader.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class LinkClickListener implements View.OnClickListener {

	// --------------------------------------------FIELD_DECLARE-------------------------------------------------------------
	/** 内容 */
	private final String url;
	
	/** 上下文 */
	private final Context context;

	/** 层容器 */
	private ButtonLayoutItem panel;
	
	// ---------------------------------------------CONSTRUCTION_MEFHODS-----------------------------------------------------

	LinkClickListener(ButtonLayoutItem panel, String url, Context context) {
		this.panel = panel;
		this.url = url;
		this.context = context;
	}

	// ------------------------------------------------PUBLIC_METHODS --------------------------------------------------------
	/*
	 * (non-Javadoc)
	 * 
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		// Uri.parse does not validate the string; if no activity can handle the intent,
		// startActivity throws ActivityNotFoundException, which is not caught here.
		Uri uri = Uri.parse(url);
		Intent intent = new Intent(Intent.ACTION_VIEW,uri);
		context.startActivity(intent);
	}
}
