/*
 * Closes a web overlay: tells its TextHtmlBuilder to close, then takes the WebView off the parent
 * layout.
 */
package com.bridefen.android.reader.view;

import android.view.View;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;

final class WebCloseListener implements View.OnClickListener {

	// --------------------------------------------FIELD_DECLARE-------------------------------------------------------------
	/** 父容器 */
	private final AbsoluteLayout layout;

	/** 网页视图 */
	private final WebView webView;

	/** 层容器 */
	private TextHtmlBuilder overlay;
	
	// ---------------------------------------------CONSTRUCTION_MEFHODS-----------------------------------------------------

	WebCloseListener(TextHtmlBuilder overlay, AbsoluteLayout layout, WebView webView) {
		this.overlay = overlay;
		this.layout = layout;
		this.webView = webView;
	}

	// ------------------------------------------------PUBLIC_METHODS --------------------------------------------------------
	/*
	 * (non-Javadoc)
	 * 
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		// The overlay is told first, then the view is removed; removeView does nothing if the
		// WebView is no longer a child of layout. The WebView is only detached, not destroyed.
		overlay.close(false);
		layout.removeView(webView);
	}
}
