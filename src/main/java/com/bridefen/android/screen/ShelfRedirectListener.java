/*
 * A dialog button handler for InitScreen that opens BookShelfPage and then finishes InitScreen, so
 * the bookshelf replaces the start screen.
 */
package com.bridefen.android.screen;

import android.content.DialogInterface;
import android.content.Intent;

import com.bridefen.android.screen.phone.BookShelfPage;

final class ShelfRedirectListener implements
		DialogInterface.OnClickListener {
	private InitScreen screen;

	ShelfRedirectListener(InitScreen screen) {
		this.screen = screen;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		Intent shelfIntent = new Intent(screen, BookShelfPage.class);
		screen.startActivity(shelfIntent);
		screen.finish();
	}
}
