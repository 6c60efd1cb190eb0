/*
 * Shows help content by loading the URL from the helpWeb string resource into a WebView inside the
 * shared layout, with HelpWebViewClient handling its navigation. buildLayout is given the tab
 * value 6. The Back key only logs a line.
 */
package com.bridefen.android.screen.phone;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.bridefen.android.screen.RootScreen;
import com.bridefen.android.screen.phone.zgjjzk.R;

public class HelpPage extends RootScreen {
    
	private LinearLayout contentLayout = null;
	
	private WebView webView = null;
	
	private Activity helpActivity = null;
	
	private View.OnClickListener backClickListener = new HelpClickListener(this);
	
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		// helpActivity keeps a reference to this page from onCreate onward.
		helpActivity = this;
		contentLayout = new LinearLayout(this);
		contentLayout.setBackgroundResource(R.drawable.bg_list);
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		this.buildLayout(this, contentLayout, 6);
		this.titleBar.getLabel().setText(R.string.help);
		WebView helpView = new WebView(this);
		// The client is set before loadUrl, so it handles the very first load as well.
		helpView.setWebViewClient(new HelpWebViewClient(this, helpView));
		helpView.loadUrl(this.getString(R.string.helpWeb));
		contentLayout.addView(helpView);
	}
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// This line prints on every key release, not only for Back, and the Back branch below does
		// nothing. Return false reports the event as not consumed.
		System.out.println("返回 按键 ———— 帮助  ————");
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
		}
		return false;
	}

}
