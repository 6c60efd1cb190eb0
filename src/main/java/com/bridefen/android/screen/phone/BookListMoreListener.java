/*
 * Click listener that asks for the next page of the book list.
 */
package com.bridefen.android.screen.phone;

import android.view.View;

final class BookListMoreListener implements View.OnClickListener {
	private BookListPage page;
	
	BookListMoreListener(final BookListPage page) {
		this.page = page;
	}
	
	@Override
	public final void onClick(View v) {

		// 以下是处理载入更多数据的相关代码
		this.page.loading = true;

		// loading must be true before the task runs, so doInBackground appends to the list instead
		// of replacing it.
		new BookListFetchTask(this.page).execute(new Void[] { null });
	}
}
