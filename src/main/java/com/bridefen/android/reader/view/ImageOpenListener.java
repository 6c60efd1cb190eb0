/*
 * Opens an image overlay for the tapped panel, at most once while the panel's clicked flag is
 * unset.
 */
package com.bridefen.android.reader.view;

import android.content.Context;
import android.view.View;
import android.widget.AbsoluteLayout;

final class ImageOpenListener implements View.OnClickListener {

	// --------------------------------------------FIELD_DECLARE-------------------------------------------------------------
	/** 布局 */
	private final AbsoluteLayout layout;

	/** 回调 */
	private final TextHolder callback;
	
	private final ReaderItem item;
	
	/** 上下文 */
	private final Context context;

	/** 层容器 */
	private ButtonLayoutItem panel;
	
	// ---------------------------------------------CONSTRUCTION_MEFHODS-----------------------------------------------------

	ImageOpenListener(ButtonLayoutItem panel, Context context, AbsoluteLayout layout, ReaderItem item,
			TextHolder callback) {
		this.panel = panel;
		this.context = context;
		this.layout = layout;
		this.item = item;
		this.callback = callback;
	}

	// ------------------------------------------------PUBLIC_METHODS --------------------------------------------------------
	/*
	 * (non-Javadoc)
	 * 
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		// The clicked flag stops a second ImageItem being stacked on the first. It is set only
		// after show returns, and this class never clears it, so the image opens again only after
		// the flag is reset elsewhere.
		if (!panel.clicked) {
			new ImageItem(panel.data, panel).show(context, layout, item);
			panel.setClicked(true);
		}
	}
}
