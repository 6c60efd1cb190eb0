/*
 * Opens BookInfoPage when the book list's info control is clicked.
 */
package com.bridefen.android.screen.phone;

import android.content.Intent;
import android.view.View;

final class BookListInfoListener implements View.OnClickListener {
	
	private BookListPage page;

	BookListInfoListener(final BookListPage page) {
		this.page = page;
	}

	@Override
	public final void onClick(View view) {

		Intent intent = new Intent();

		intent.setClass(this.page, BookInfoPage.class);

		// CLEAR_TOP closes any activities above an existing BookInfoPage in the task, so the back
		// stack does not grow with another copy.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

		this.page.startActivity(intent);
	}
}
