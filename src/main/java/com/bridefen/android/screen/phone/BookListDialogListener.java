/*
 * Dialog button handler that starts BookShelfPage from the book list for any button, since which
 * is ignored, and leaves the list activity running.
 */
package com.bridefen.android.screen.phone;

import android.content.DialogInterface;
import android.content.Intent;

final class BookListDialogListener implements DialogInterface.OnClickListener {
	private BookListPage page;
	
	BookListDialogListener(final BookListPage page) {
		this.page = page;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {

		Intent intent = new Intent(this.page, BookShelfPage.class);

		this.page.startActivity(intent);

	}
}
