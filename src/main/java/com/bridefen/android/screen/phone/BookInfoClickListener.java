/*
 * Click listener that takes a BookInfoPage back to the book list by calling the page's
 * returnToBookList on every click.
 */
package com.bridefen.android.screen.phone;

import android.view.View;

final class BookInfoClickListener implements View.OnClickListener {
	
	private BookInfoPage page;

	BookInfoClickListener(final BookInfoPage page) {
		this.page = page;
	}

	@Override
	public final void onClick(View v) {
		this.page.returnToBookList();
	}
}
