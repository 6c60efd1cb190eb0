/*
 * Handles the shelf item's option dialog. When the chosen entry is the delete label, it removes
 * the book's database row, its cache entry and its files on disk. It then reopens BookShelfPage
 * and finishes the current instance so the shelf is rebuilt.
 */
package com.bridefen.android.screen.phone;

import android.content.DialogInterface;
import android.content.Intent;

import com.bridefen.android.cache.BookDao;
import com.bridefen.android.model.BaseEntity;
import com.bridefen.android.model.StoragePaths;

import java.io.File;

final class BookShelfDeleteListener implements DialogInterface.OnClickListener {
	
	private BookShelfPage page;

	/**
	 * Option labels in the same order as the dialog entries, so which indexes them directly.
	 */
	private final String[] items;

	private final String bookId;

	BookShelfDeleteListener(final BookShelfPage page, final String[] items, final String bookId) {
		this.page = page;

		this.items = items;

		this.bookId = bookId;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {

		if (items[which].equals("删除")) {
			BaseEntity baseEntity = new BaseEntity();

			// 删除当前这本书的数据库记录
			BookDao bookDao = new BookDao(this.page);

			// bookId keys the database row, the cache entry and the folder under hiddenShelfDir
			// alike. The folder path appends it with no separator.
			bookDao.deleteShelfItem(new StringBuilder(String.valueOf(bookId)).toString());

			bookDao.close();

			BookShelfPage.cache.remove(new StringBuilder(String.valueOf(bookId)).toString());

			// 删除当前这本书的相关文件

			baseEntity
					.deleteFile(new File(new StringBuilder(String.valueOf(StoragePaths.hiddenShelfDir)).append(bookId).toString()));

			this.page.shelfItems.remove(bookId);

			if (this.page.shelfAdapter != null)
				this.page.shelfAdapter.notifyDataSetChanged();

			Intent intent = new Intent(this.page, BookShelfPage.class);

			this.page.startActivity(intent);

			this.page.finish();
		}
	}
}
