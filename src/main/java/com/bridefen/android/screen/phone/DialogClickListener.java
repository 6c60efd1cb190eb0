/*
 * Dialog click listener that keeps a BookShelfItemClickListener reference; pressing a button runs
 * an empty handler.
 */
package com.bridefen.android.screen.phone;

import android.content.DialogInterface;

final class DialogClickListener implements DialogInterface.OnClickListener {
	private BookShelfItemClickListener host;
	DialogClickListener(BookShelfItemClickListener listener) {
		host = listener;
	}
	public void onClick(DialogInterface dialog, int which) {}
	
}
