/*
 * Closes a text overlay: tells the TextHtmlBuilder to close, then removes its scroll view and text
 * view from the parent layout.
 */
package com.bridefen.android.reader.view;

import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.ScrollView;
import android.widget.TextView;

final class OverlayCloseListener implements View.OnClickListener {

	// --------------------------------------------FIELD_DECLARE-------------------------------------------------------------
	/** 父容器 */
	private final AbsoluteLayout layout;

	/** 滚动视图 */
	private final ScrollView scrollView;
	
	/** 内容 */
	private final TextView textView;

	/** 层容器 */
	private TextHtmlBuilder overlay;
	
	// ---------------------------------------------CONSTRUCTION_MEFHODS-----------------------------------------------------

	OverlayCloseListener(TextHtmlBuilder overlay, AbsoluteLayout layout, ScrollView scrollView,
			TextView textView) {
		this.overlay = overlay;
		this.layout = layout;
		this.scrollView = scrollView;
		this.textView = textView;
	}

	// ------------------------------------------------PUBLIC_METHODS --------------------------------------------------------
	/*
	 * (non-Javadoc)
	 * 
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		// removeView does nothing for a view that is not a direct child of layout, so either view
		// may already be gone or nested without an error.
		overlay.close(false);
		layout.removeView(scrollView);
		layout.removeView(textView);
	}
}
