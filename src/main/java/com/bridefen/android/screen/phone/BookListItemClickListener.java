/*
 * When a list row is tapped, stores the chosen ShelfItem and its position in BookListPage's static
 * fields, then opens BookInfoPage and finishes the list screen.
 */
package com.bridefen.android.screen.phone;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.bridefen.android.model.ShelfItem;

final class BookListItemClickListener implements AdapterView.OnItemClickListener {
	private BookListPage page;

	BookListItemClickListener(final BookListPage page) {
		this.page = page;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id) {

		// position indexes BookListPage.pageList directly, so the list view must show that list in
		// the same order.
		BookListPage.bookCatalog = ((ShelfItem) BookListPage.pageList.get(position));

		BookListPage.selectedIndex = position;

		Intent intent = new Intent(this.page, BookInfoPage.class);

		this.page.startActivity(intent);

		this.page.finish();
	}
}
