/*
 * Checks that a channel lists 10 books with a 更多... footer, that the footer loads a second page up
 * to 12 books and is then removed, and that back returns to the three channels. The second test
 * reopens the list with the same code and name extras a channel opening uses.
 */
package com.bridefen.android.screen.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.bridefen.android.AppDriver;
import com.bridefen.android.screen.GalleryFlow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BookListTest {

	@Test
	public void channelListsItsBooksPageByPageAndBackKeepsTheChannels() throws Exception {
		AppDriver app = new AppDriver();
		Store.channels(app);
		BookListPage list = Store.openChannel(app, 0);
		app.see("本周封面故事", 5000);
		assertTrue(app.screen().contains("本期封面故事与要闻速览。\n出版日期：2026-12-01"));
		assertEquals(10, list.books.size());
		assertEquals(1, list.listView.getFooterViewsCount());
		assertEquals("更多...", list.more.getText().toString());

		list.more.performClick();
		app.until("the second page", 10000, () -> list.books.size() == 12);
		// The footer is gone once the 12 books are in, so no further page can be asked for.
		app.until("the more button to go", 5000, () -> list.listView.getFooterViewsCount() == 0);

		app.back();
		app.reach(ChannelPage.class, 5000);
		app.until("the cover flow", 10000, () -> app.find(GalleryFlow.class) != null);
		// ChannelPage.channels is static and still holds the 3 channels after the list closes.
		assertEquals(3, ChannelPage.channels.size());
	}

	@Test
	public void listReopenedBeforeTheStartGoesToTheStart() {
		Store.reopenedBeforeTheStart(BookListPage.class, new Intent(RuntimeEnvironment.getApplication(),
				BookListPage.class).putExtra("code", "zgjjzk_1").putExtra("name", "经济要闻"));
	}
}
