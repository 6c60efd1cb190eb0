/*
 * Confirm handler for leaving the reader. For book type 1 it first deletes both temporary
 * directories. In every case it then releases the media holder, stops the reader's player and
 * clears the bitmap cache before the reader finishes.
 */
package com.bridefen.android.reader.mainfile;

import android.content.DialogInterface;
import android.content.Intent;

import com.bridefen.android.model.BaseEntity;
import com.bridefen.android.model.StoragePaths;
import com.bridefen.android.reader.common.BitmapCache;
import com.bridefen.android.screen.phone.BookShelfPage;

import java.io.File;

final class ExitDialogListener implements
		android.content.DialogInterface.OnClickListener {
	private Reader reader;

	ExitDialogListener(Reader reader) {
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
		BitmapCache.getInstance().clear();
		// A non-null fromSource means the reader was opened from somewhere else, so it is cleared
		// and the reader simply finishes. Otherwise the bookshelf is started first so that the
		// user lands on it.
		if (Reader.fromSource != null) {
			Reader.fromSource = null;
			this.reader.finish();
		} else {
			this.reader.startActivity(new Intent(this.reader, BookShelfPage.class));
			this.reader.finish();
		}
	}
}
