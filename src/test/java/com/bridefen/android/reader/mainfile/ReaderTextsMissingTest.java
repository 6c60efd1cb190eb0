/*
 * Checks that a page whose text file was deleted still opens and shows its other content.
 */
package com.bridefen.android.reader.mainfile;

import static org.junit.Assert.assertTrue;

import com.bridefen.android.AppDriver;
import com.bridefen.android.model.StoragePaths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ReaderTextsMissingTest {

	@Test
	public void pageWhoseTextFileIsMissingShowsTheRest() throws Exception {
		AppDriver app = new AppDriver();
		Reader reader = Book.open(app, 0, "101");
		// The next page's text file is gone from the unpacked book.
		assertTrue(new File(StoragePaths.hiddenShelfDir + "101/news.txt").delete());
		Book.turnTo(app, reader, 1, "要闻：市场综述");
		app.see("点击阅读全文", 2000);
	}
}
