/*
 * Click listener that sends a click on its view to the download page's goBack method.
 */
package com.bridefen.android.screen.phone;

import android.view.View;

final class DownLoadClickListener implements View.OnClickListener {
	private DownLoadPage page;

	DownLoadClickListener(DownLoadPage p) {
		this.page = p;
	}

	public void onClick(View v) {
		page.goBack();

	}

}
