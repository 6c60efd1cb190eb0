/*
 * Confirm handler for leaving the reader that deletes both temporary directories for book type 1,
 * releases the media holder and stops the player, but does not clear the bitmap cache.
 */
package com.bridefen.android.reader.mainfile;

import android.content.DialogInterface;
import android.content.Intent;

import com.bridefen.android.model.BaseEntity;
import com.bridefen.android.model.StoragePaths;
import com.bridefen.android.screen.phone.BookShelfPage;

import java.io.File;

final class SimpleExitDialogListener implements
		android.content.DialogInterface.OnClickListener {
	private Reader reader;

	SimpleExitDialogListener(Reader reader) {
		this.reader = reader;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		if (this.reader.bookType == 1) {
			BaseEntity entity = new BaseEntity();
			entity.deleteFile(new File(Reader.tempDir));
			entity.deleteFile(new File(StoragePaths.tempDir));
		}
		Reader.mediaHolder.release();
		this.reader.player.stop();
		// A set fromSource is cleared and the reader just finishes, which returns to where it was
		// opened from. Otherwise the bookshelf is started first.
		if (Reader.fromSource != null) {
			Reader.fromSource = null;
			this.reader.finish();
		} else {
			this.reader.startActivity(new Intent(this.reader, BookShelfPage.class));
			this.reader.finish();
		}
	}
}
