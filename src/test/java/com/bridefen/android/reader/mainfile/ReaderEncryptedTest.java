/*
 * Opens encrypted book 102 from the second row with its stored key and checks its cover text,
 * guide text and a 130x100 bitmap are shown. It then writes another key into the book's shelf row,
 * reopens the book and checks none of that content appears.
 */
package com.bridefen.android.reader.mainfile;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;

import com.bridefen.android.AppDriver;
import com.bridefen.android.screen.phone.BookShelfPage;
import com.bridefen.android.screen.phone.Shelf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReaderEncryptedTest {

	@Test
	public void encryptedBookReadsWithItsKeyAndNotWithAnother() throws Exception {
		AppDriver app = new AppDriver();
		BookShelfPage shelf = Shelf.withBooks(app, 1);
		Reader reader = Shelf.open(app, shelf, "102");
		Book.shows(app, reader);
		assertTrue(app.screen().contains("封面：本周经济要闻"));
		assertTrue(app.screen().contains("本刊导读：本期聚焦宏观经济走势、市场热点与行业观察。"));
		assertTrue(Book.bitmaps(reader.currentLayout).contains("130x100"));

		// The same book with another key in its shelf row.
		SQLiteDatabase db = reader.openOrCreateDatabase("bridefen.db", 0, null);
		// The replaced key is the one the reopened book reads from its shelf row.
		db.execSQL("update T_SHELF set key = ? where packageid = ?", new Object[] { "x9Wn4bQe1TzR8pLs", "102" });
		db.close();
		app.key(android.view.KeyEvent.KEYCODE_BACK);
		// Back asks for confirmation first, and tapping 确定 confirms leaving the reader.
		app.tap("确定");
		Reader wrong = Shelf.open(app, app.reach(BookShelfPage.class, 5000), "102");
		// Book.shows is not used here because a page may never appear with the wrong key. The 200
		// steps give the reader time to try.
		for (int i = 0; i < 200; i++) {
			app.step();
		}
		assertFalse(app.screen().contains("封面"));
		assertFalse(app.screen().contains("本刊导读"));
		// The whole window is searched instead of currentLayout, since a page need not exist after
		// the failed read.
		assertFalse(Book.bitmaps(wrong.getWindow().getDecorView()).contains("130x100"));
	}
}
