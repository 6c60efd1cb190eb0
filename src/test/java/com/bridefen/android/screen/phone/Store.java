package com.bridefen.android.screen.phone;

import com.bridefen.android.AppDriver;
import com.bridefen.android.screen.GalleryFlow;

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

	/** Taps the book's row and waits for its details. */
	static BookInfoPage openBook(AppDriver app, BookListPage list, int position) {
		list.listView.performItemClick(null, position, position);
		return app.reach(BookInfoPage.class, 10000);
	}
}
