/*
 * Opens the third book of the first channel and checks its title, date, description, size, price
 * and cover. It then checks that back returns to the list with that row selected. The second test
 * hands BookInfoPage to Store.reopenedBeforeTheStart with no intent.
 */
package com.bridefen.android.screen.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.Button;
import android.widget.ImageView;

import com.bridefen.android.AppDriver;
import com.bridefen.android.screen.phone.zgjjzk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BookInfoTest {
	@Test
	public void bookShowsItsDetailsAndBackReturnsToItsRow() throws Exception {
		AppDriver app = new AppDriver();
		Store.channels(app);
		BookListPage list = Store.openChannel(app, 0);
		BookInfoPage info = Store.openBook(app, list, 2);
		String screen = app.screen();
		assertTrue(screen, screen.contains("年度珍藏版\n出版日期：2026-12-03"));
		assertTrue(screen, screen.contains("付费的年度珍藏版合集。"));
		// The package's size in bytes, shown in megabytes with at most two decimals.
		assertTrue(info.fileSize > 0);
		assertTrue(screen, screen.matches("(?s).*年度珍藏版\n文件大小：\\d+(\\.\\d{1,2})?Mb.*"));
		// The download button shows the book's price rather than a download label.
		assertEquals("￥3.0", ((Button) info.findViewById(R.id.bookDownButton)).getText().toString());
		assertTrue(((ImageView) info.findViewById(R.id.bookIconUp)).getDrawable() != null);

		app.back();
		BookListPage back = app.reach(BookListPage.class, 5000);
		// The list fills again after back, so the selection is checked only once all 10 books of
		// the first page are in; index 2 is the book that was opened.
		app.until("the books", 10000, () -> back.books.size() == 10);
		assertEquals(2, back.listView.getSelectedItemPosition());
	}

	@Test
	public void detailsReopenedBeforeTheStartGoToTheStart() {
		Store.reopenedBeforeTheStart(BookInfoPage.class, null);
	}
}
