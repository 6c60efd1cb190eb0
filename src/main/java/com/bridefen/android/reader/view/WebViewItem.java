package com.bridefen.android.reader.view;

import android.content.Context;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;

import com.bridefen.android.reader.model.PageInfo;

/**
 * Overlay that opens the item's destination as a URL in a WebView.
 */
public final class WebViewItem extends OverlayBase {

	// ------------------------------------------------CONSTRUCTION_METHODS-------------------------------------------------
	public WebViewItem(PageInfo data, ButtonLayoutItem panel) {
		super(data, panel);
	}

	// ------------------------------------------------PUBLIC_METHODS-------------------------------------------------------
	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.bridefen.android.reader.view.OverlayBase#show(android.content.Context,
	 * android.widget.AbsoluteLayout,
	 * com.bridefen.android.reader.view.ReaderItem)
	 */
	@Override
	public boolean show(Context context, AbsoluteLayout layout, ReaderItem data) {
		WebView view = new WebView(context);
		// The destination is used as the URL as it stands.
		view.loadUrl(item.getDestination());
		// Clicking the web view closes this overlay.
		view.setOnClickListener(new WebViewCloser(this, layout, view));
		view.setOnTouchListener(new WebTapListener());

		// 设置布局(相对坐标)
		layout.addView(view, createParams(data, item.getDestinationAreaX(),
				item.getDestinationAreaY(), item.getDestinationAreaWidth(), item.getDestinationAreaHeight()));
		return true;
	}
}
