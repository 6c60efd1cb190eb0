/*
 * Downloads two free books in turn from the first channel and checks how each one finishes. The
 * row leaves the download page, a toast names the book, and its folder is unpacked under the
 * hidden shelf. The .temp file is gone, and the book table holds the book's name and key. Row 1 is
 * an encrypted book, so its key and encryption.xml are checked, while row 3 has no key and is
 * stored with an empty one.
 */
package com.bridefen.android.screen.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bridefen.android.AppDriver;
import com.bridefen.android.cache.BookDao;
import com.bridefen.android.model.StoragePaths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class DownloadTest {

	@Test
	public void freeBooksDownloadOneAfterAnotherAndGoToTheShelf() throws Exception {
		AppDriver app = new AppDriver();
		Store.download(Store.bookAsUser(app, 1));
		app.reach(DownLoadPage.class, 10000);
		// The row shows the title, then the bytes come in as downloaded / total.
		app.see("加密特刊", 5000);
		app.see("已下载：", 5000);
		app.until("the download", 30000, () -> DownLoadPage.downloadManager.getTasks().isEmpty());
		app.until("the message", 5000, () -> "加密特刊下载完成！".equals(app.newToast()));
		assertFalse(app.screen().contains("加密特刊"));
		assertTrue(new File(StoragePaths.hiddenShelfDir + "102/content.opf").exists());
		assertTrue(new File(StoragePaths.hiddenShelfDir + "102/encryption.xml").exists());
		assertFalse(new File(StoragePaths.downloadDir + "102.temp").exists());
		BookDao dao = new BookDao(app.current());
		// The book key, which downloadReport sends encrypted under the user id.
		assertEquals("k7Qm2xZp9LwR4vTe", dao.getShelfKey("102"));
		assertEquals("加密特刊", dao.findShelfItem("102").getName());

		app.back();
		app.reach(BookInfoPage.class, 5000);
		app.back();
		BookListPage list = app.reach(BookListPage.class, 5000);
		app.until("the books", 10000, () -> list.books.size() > 0);
		Store.download(Store.openBook(app, list, 3));
		app.reach(DownLoadPage.class, 10000);
		app.see("往期杂志第4期", 5000);
		app.until("the second download", 30000, () -> "往期杂志第4期下载完成！".equals(app.newToast()));
		app.until("the row to go", 5000, () -> !app.screen().contains("往期杂志第4期"));
		assertTrue(new File(StoragePaths.hiddenShelfDir + "104/content.opf").exists());
		// A book without a key is stored with an empty string, not left out.
		assertEquals("", dao.getShelfKey("104"));
		// Both ids stay listed, so the second download adds to the first rather than replacing it.
		assertTrue(dao.findUnzippedItems().keySet().containsAll(java.util.Arrays.asList("102", "104")));
	}
}
