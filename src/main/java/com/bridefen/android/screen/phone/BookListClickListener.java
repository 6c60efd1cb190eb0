/*
 * Click listener that forwards every click to the owning BookListPage's goBack method.
 */
package com.bridefen.android.screen.phone;

import android.view.View;

final class BookListClickListener implements View.OnClickListener {
	private BookListPage page;

	BookListClickListener(final BookListPage page) {
		this.page = page;
	}

	@Override
	public final void onClick(View v) {
		page.goBack();
	}
}
