package com.bridefen.android.screen.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.bridefen.android.AppDriver;
import com.bridefen.android.screen.GalleryFlow;
import com.bridefen.android.screen.InitScreen;
import com.bridefen.android.screen.phone.zgjjzk.Init;

import org.robolectric.Robolectric;

import stubs.ContentServer;

/** Steps through the store as a user does, from the start, against the stand-in server. */
final class Store {

	/** Starts the server and the app, and waits for the channels' cover flow. */
	static ChannelPage channels(AppDriver app) throws Exception {
		ContentServer.start();
		app.launch();
		ChannelPage page = app.reach(ChannelPage.class, 20000);
		app.until("the cover flow", 10000, () -> app.find(GalleryFlow.class) != null);
		return page;
	}

	/** Taps the channel's cover and waits for its first page of books. */
	static BookListPage openChannel(AppDriver app, int position) {
		GalleryFlow flow = app.find(GalleryFlow.class);
		flow.performItemClick(flow.getChildAt(position), position, position);
		BookListPage list = app.reach(BookListPage.class, 5000);
		app.until("the books", 10000, () -> list.books.size() > 0);
		return list;
	}

	/** Logs in, goes home through the bottom bar and opens the first channel's book at the row. */
	static BookInfoPage bookAsUser(AppDriver app, int position) throws Exception {
		Account.loggedIn(app, "reader", "123456");
		Account.tab(app, Account.TAB_HOME);
		app.reach(ChannelPage.class, 5000);
		app.until("the cover flow", 10000, () -> app.find(GalleryFlow.class) != null);
		return openBook(app, openChannel(app, 0), position);
	}

	/** Taps the details' price button, which then reads 下载, and taps it again to download. */
	static void download(BookInfoPage info) {
		info.downloadButton.performClick();
		info.downloadButton.performClick();
	}

	/**
	 * From the book list, downloads the book at the row, waits until it is on the shelf, and goes
	 * back to the list.
	 */
	static BookListPage downloaded(AppDriver app, BookListPage list, int position) {
		download(openBook(app, list, position));
		DownLoadPage page = app.reach(DownLoadPage.class, 10000);
		app.until("the download", 30000, () -> DownLoadPage.downloadManager.getTasks().isEmpty()
				&& DownLoadPage.downloadItems.isEmpty());
		app.back();
		app.reach(BookInfoPage.class, 5000);
		app.back();
		BookListPage back = app.reach(BookListPage.class, 5000);
		app.until("the books", 10000, () -> back.books.size() > 0);
		return back;
	}

	/**
	 * Opens the page as Android brings it back in a new process, before the app's start has run,
	 * and checks that it closes and hands over to the start screen.
	 */
	static <T extends Activity> T reopenedBeforeTheStart(Class<T> type, Intent intent) {
		Init.initialized = 0;
		T page = Robolectric.buildActivity(type, intent).setup().get();
		assertTrue(page.isFinishing());
		assertEquals(InitScreen.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
		return page;
	}

	/** Taps the book's row and waits for its details. */
	static BookInfoPage openBook(AppDriver app, BookListPage list, int position) {
		list.listView.performItemClick(null, position, position);
		return app.reach(BookInfoPage.class, 10000);
	}
}
