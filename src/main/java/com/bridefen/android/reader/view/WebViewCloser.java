/*
 * A click on any view this is set on calls close(false) on the web view item, then removes the
 * stored web view from the stored layout.
 */
package com.bridefen.android.reader.view;

import android.view.View;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;

final class WebViewCloser
    implements View.OnClickListener
{

    WebViewCloser(WebViewItem webviewitem, AbsoluteLayout absolutelayout, WebView webview)
    {
        owner = webviewitem;
        layout = absolutelayout;
        webView = webview;
    }

    @Override
    public final void onClick(View view)
    {
        owner.close(false);
        layout.removeView(webView);
    }

    private final AbsoluteLayout layout;
    private WebViewItem owner;
    private final WebView webView;
}
