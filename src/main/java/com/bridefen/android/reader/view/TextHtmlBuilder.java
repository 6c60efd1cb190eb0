package com.bridefen.android.reader.view;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bridefen.android.crypto.FileDecryptor;
import com.bridefen.android.reader.model.PageInfo;
import com.bridefen.android.reader.mainfile.AssetUtil;
import com.bridefen.android.reader.mainfile.ConfigActivity;
import com.bridefen.android.reader.mainfile.FileLoader;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * 显示指定的文本或Html,内容以TextView或WebView方式显示，显示文本或Html的尺寸位置由绝对布局决定
 */
public final class TextHtmlBuilder extends OverlayBase {


	public TextHtmlBuilder(PageInfo paramPageInfo, ButtonLayoutItem paramOverlayItem) {
		super(paramPageInfo, paramOverlayItem);
	}

	@Override
	public final boolean show(Context context, AbsoluteLayout absoluteLayout,ReaderItem readerItem) {
		// A null or empty destination means there is nothing to load, so the method returns false and
		// adds nothing to the layout.
		if (item.getDestination() != null	&& !item.getDestination().equals("")) {
			String content = "";
			// Location type 1 reads from the book path on disk and skips loading when that file is
			// absent, which leaves content empty. Other types read decrypted data, or an asset looked
			// up by destination alone.
			if (readerItem.getLocationType() == 1) {
				if (new File(readerItem.getBookPath()+item.getDestination()).exists()) {
					if (readerItem.getEncryption() == 1) {
						content = FileDecryptor.readDecrypted(context
								,readerItem.getLocationType(),readerItem.getKey(),readerItem.getBookPath()+item.getDestination());
					} else {
						FileLoader fileLoader = new FileLoader();
						content = fileLoader.readText(readerItem.getBookPath()+item.getDestination());
					}
				} 
			} else {
				if (readerItem.getEncryption() == 1) {
					 content = FileDecryptor.readDecrypted(context
								,readerItem.getLocationType(),readerItem.getKey(),readerItem.getBookPath()+item.getDestination());
				}
				else {
					 content = AssetUtil.readText(item.getDestination(),context);
				}				
			}
				
			// CRLF pairs are removed before the empty check, so a file holding only line breaks
			// counts as empty and no view is added.
			String text = content.replaceAll("\r\n", "");
			if (text == null || "".equals(text)) {
				return false;
			}
			if ((item.getDestination().toLowerCase().endsWith("html"))
					|| (item.getDestination().toLowerCase().endsWith("htm"))) {
				WebView webView = new WebView(context);
				try {
					// The markup is URL-encoded before loadData so that characters such as '%' or
					// '#' reach the WebView as text; spaces go as %20, since the WebView would show
					// the encoder's '+' as it is. An encoding failure returns false before any view
					// is added.
					webView.loadData(URLEncoder.encode(text, "utf-8").replace("+", "%20"),
							"text/html", "utf-8");
				} catch (UnsupportedEncodingException e){
					return false;
				}
				webView.setOnClickListener(new WebCloseListener(
						this, absoluteLayout, webView));
				webView.setOnTouchListener(new WebTapListener());
				absoluteLayout.addView(webView, createParams(readerItem,item.getDestinationAreaX(),item.getDestinationAreaY(),item.getDestinationAreaWidth(),item.getDestinationAreaHeight()));
				if (views == null) {
					views = new ArrayList<View>();
				}
				views.add(webView);
			} else {
				TextView textView = new TextView(context);
				textView.setText(text);
				// Plain text is wrapped in a ScrollView so text longer than the layout area can
				// still be scrolled.
				ScrollView scrollView = new ScrollView(context);
				scrollView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
				scrollView.setScrollContainer(true);
				scrollView.setFocusable(true);
				scrollView.setLongClickable(true);
				textView.setTextSize(ConfigActivity.textSize);
				textView.setVerticalScrollBarEnabled(true);
				textView.setFocusable(true);
				textView.setLongClickable(true);
				scrollView.addView(textView);
				textView.setOnClickListener(new OverlayCloseListener(
						this, absoluteLayout, scrollView,textView));
				absoluteLayout.addView(scrollView, createParams(readerItem,item.getDestinationAreaX(),item.getDestinationAreaY(),item.getDestinationAreaWidth(),item.getDestinationAreaHeight()));
				// The TextView and its ScrollView are both recorded in views.
				if (views == null) {
					views = new ArrayList<View>();
				}
				views.add(textView);
				views.add(scrollView);
			}
		} else {
			return false;
		}
		return true;
	}
}
