/*
 * Downloads book 101, deletes its content.opf from the unpacked folder and tries to open it from
 * the shelf. Opening must fail with the file_notExist alert text, and the shelf must stay the
 * current activity.
 */
package com.bridefen.android.reader.mainfile;

import static org.junit.Assert.assertTrue;

import com.bridefen.android.AppDriver;
import com.bridefen.android.model.StoragePaths;
import com.bridefen.android.screen.phone.BookShelfPage;
import com.bridefen.android.screen.phone.Shelf;
import com.bridefen.android.screen.phone.zgjjzk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ReaderMissingBookTest {

	@Test
	public void bookWithoutItsContentOpfGivesTheAlert() throws Exception {
		AppDriver app = new AppDriver();
		BookShelfPage shelf = Shelf.withBooks(app, 0);
		assertTrue(new File(StoragePaths.hiddenShelfDir + "101/content.opf").delete());
		// Shelf.open is expected to throw an AssertionError carrying the alert text. If the reader
		// opens, the error thrown next lacks that text, so the catch still fails the test.
		try {
			Shelf.open(app, shelf, "101");
			throw new AssertionError("the reader opened");
		} catch (AssertionError e) {
			assertTrue(e.getMessage(), e.getMessage().contains(shelf.getString(R.string.file_notExist)));
		}
		assertTrue(app.current() == shelf);
	}
}
