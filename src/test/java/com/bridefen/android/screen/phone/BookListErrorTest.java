/*
 * Starts BookListPage for a channel code the server answers 404 for, and checks that it shows
 * wait_newbooks and holds no books.
 */
package com.bridefen.android.screen.phone;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.bridefen.android.AppDriver;
import com.bridefen.android.screen.phone.zgjjzk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BookListErrorTest {

	@Test
	public void channelTheServerDoesNotKnowShowsTheWaitingMessage() throws Exception {
		AppDriver app = new AppDriver();
		ChannelPage channels = Store.channels(app);
		// As openSelectedChannel opens a channel, for one the server answers 404 for.
		channels.startActivity(new Intent(channels, BookListPage.class).putExtra("code", "zgjjzk_9")
				.putExtra("name", "已下架"));
		BookListPage list = app.reach(BookListPage.class, 5000);
		app.see(list.getString(R.string.wait_newbooks), 10000);
		// The failed request leaves books empty; it holds no partial or stale entries.
		assertEquals(0, list.books.size());
	}
}
