/*
 * Sends link navigation on the help page into a fixed WebView.
 */
package com.bridefen.android.screen.phone;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 在同一个WebView中打开帮助页面里的链接
 */
final class HelpWebViewClient extends WebViewClient {
	private HelpPage page;

	private final WebView view;

	HelpWebViewClient(final HelpPage page, final WebView view) {
		this.page = page;
		this.view = view;
	}

	@Override
	public final boolean shouldOverrideUrlLoading(final WebView v, String url) {
		// The URL loads into the WebView given at construction, not the v argument. Returning true
		// tells the WebView the app has handled it.
		this.view.loadUrl(url);
		return true;
	}
}
