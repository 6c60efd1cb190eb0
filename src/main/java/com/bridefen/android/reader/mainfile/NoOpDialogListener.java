/*
 * Dialog button handler with an empty body, so pressing the button only dismisses the dialog.
 */
package com.bridefen.android.reader.mainfile;

import android.content.DialogInterface;

final class NoOpDialogListener implements android.content.DialogInterface.OnClickListener {
	private Reader reader;

	NoOpDialogListener(Reader reader) {
		this.reader = reader;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
	}
}
