/*
 * Click listener that forwards each click to the owning BookShelfPage's goBack method.
 */
package com.bridefen.android.screen.phone;

import android.view.View;

final class BookShelfClickListener implements View.OnClickListener {
	
	private BookShelfPage page;

	BookShelfClickListener(final BookShelfPage page) {
		this.page = page;
	}

	@Override
	public final void onClick(View v) {
		// 处理返回功能
		this.page.goBack();
	}
}
