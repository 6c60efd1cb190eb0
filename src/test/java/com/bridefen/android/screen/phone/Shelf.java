package com.bridefen.android.screen.phone;

import android.widget.ListView;

import com.bridefen.android.AppDriver;
import com.bridefen.android.reader.mainfile.Reader;

import java.util.Map;

/** Gets books onto the shelf through the store, as a user does, and opens them from the shelf. */
public final class Shelf {

	/** Logs in, downloads the first channel's books at the rows, and opens the shelf. */
	public static BookShelfPage withBooks(AppDriver app, int... rows) throws Exception {
		Store.bookAsUser(app, rows[0]);
		app.back();
		BookListPage first = app.reach(BookListPage.class, 5000);
		app.until("the books", 10000, () -> first.books.size() > 0);
		BookListPage list = first;
		for (int row : rows) {
			list = Store.downloaded(app, list, row);
		}
		Account.tab(app, Account.TAB_SHELF);
		return app.reach(BookShelfPage.class, 5000);
	}

	/** Taps the shelf's book and waits for the reader. */
	public static Reader open(AppDriver app, BookShelfPage shelf, String packageId) {
		for (int i = 0; i < shelf.shelfItems.size(); i++) {
			if (packageId.equals(((Map) shelf.shelfItems.get(i)).get("packageID"))) {
				app.find(ListView.class).performItemClick(null, i, i);
				return app.reach(Reader.class, 5000);
			}
		}
		throw new AssertionError(packageId + " is not on the shelf");
	}
}
