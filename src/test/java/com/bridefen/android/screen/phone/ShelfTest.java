/*
 * Downloads books 102 and 104 onto the shelf and checks that their titles and a description show.
 * It deletes book 104 from its long-press menu and checks that its folder is emptied and its
 * database row is gone. It then taps the first remaining row and checks that the reader starts for
 * book 102 with its key and with encryption on. A second test opens the shelf page before the
 * app's start has run.
 */
package com.bridefen.android.screen.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.bridefen.android.AppDriver;
import com.bridefen.android.cache.BookDao;
import com.bridefen.android.model.StoragePaths;
import com.bridefen.android.reader.mainfile.Reader;
import com.bridefen.android.reader.mainfile.ReaderSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ShelfTest {

	@Test
	public void shelfListsDownloadedBooksDeletesOneAndOpensAnother() throws Exception {
		AppDriver app = new AppDriver();
		Store.bookAsUser(app, 1);
		app.back();
		BookListPage list = app.reach(BookListPage.class, 5000);
		app.until("the books", 10000, () -> list.books.size() > 0);
		Store.downloaded(app, Store.downloaded(app, list, 1), 3);
		Account.tab(app, Account.TAB_SHELF);
		BookShelfPage shelf = app.reach(BookShelfPage.class, 5000);
		app.see("加密特刊", 2000);
		app.see("加密发行的特刊，下载后阅读。", 2000);
		app.see("往期杂志第4期", 2000);

		ListView rows = app.find(ListView.class);
		// The row is looked up by packageID so the test does not depend on the shelf's order.
		int row = shelf.shelfItems.indexOf(shelf.shelfItems.stream()
				.filter(m -> "104".equals(((java.util.Map) m).get("packageID"))).findFirst().get());
		shelf.onItemLongClick(rows, null, row, row);
		app.tap("删除");
		// Deleting reopens the shelf as a new activity, so the test waits for the current activity
		// to change and then reads the new one.
		app.until("the shelf anew", 5000, () -> app.current() != shelf);
		BookShelfPage after = (BookShelfPage) app.current();
		assertFalse(app.screen().contains("往期杂志第4期"));
		// The folder itself stays but is empty; if it were gone, list() would return null and the
		// length would fail.
		assertEquals(0, new File(StoragePaths.hiddenShelfDir + "104").list().length);
		assertFalse(new BookDao(after).findUnzippedItems().containsKey("104"));

		app.find(ListView.class).performItemClick(null, 0, 0);
		Intent reader = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Reader.class.getName(), reader.getComponent().getClassName());
		assertEquals("102", reader.getStringExtra("NAME"));
		assertEquals("k7Qm2xZp9LwR4vTe", reader.getStringExtra("key"));
		assertEquals(1, ReaderSettings.encryption);
	}

	/**
	 * Passes a null intent, so the page starts with no extras.
	 */
	@Test
	public void shelfReopenedBeforeTheStartGoesToTheStart() {
		Store.reopenedBeforeTheStart(BookShelfPage.class, null);
	}
}
