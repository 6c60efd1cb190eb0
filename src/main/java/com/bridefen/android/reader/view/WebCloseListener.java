package com.bridefen.android.reader.view;

import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;

/**
 * Closes the web overlay opened by TextHtmlBuilder.
 */
final class WebCloseListener implements View.OnClickListener, View.OnTouchListener {

	// --------------------------------------------FIELD_DECLARE-------------------------------------------------------------
	/** 父容器 */
	private final AbsoluteLayout layout;

	/** 网页视图 */
	private final WebView webView;

	/** 层容器 */
	private TextHtmlBuilder overlay;

	private long downTime;
	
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
		// The overlay is marked closed before the WebView is taken out of the layout.
		overlay.close(false);
		layout.removeView(webView);
	}

	/**
	 * A WebView keeps the touches it gets and never clicks, so a release within 200 ms of the down
	 * counts as a tap and clicks it, as in ZoomTouchListener. The WebView still gets every event.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			downTime = System.currentTimeMillis();
		} else if (event.getAction() == MotionEvent.ACTION_UP && System.currentTimeMillis() - downTime < 200L) {
			v.performClick();
		}
		return false;
	}
}
