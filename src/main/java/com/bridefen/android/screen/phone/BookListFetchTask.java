/*
 * Fetches one page of a book's content list in the background, then either replaces or extends the
 * shared list held in RootScreen and chains into BookListLoadTask. onPreExecute first shows a
 * progress dialog on the UI thread. doInBackground then reads bookCode, nextStart, pageSize and
 * the loading flag from the page, and that flag decides between a first load and an append.
 */
package com.bridefen.android.screen.phone;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.bridefen.android.screen.RootScreen;
import com.bridefen.android.screen.phone.zgjjzk.R;
import com.bridefen.android.service.ContentListParser;

import java.io.InputStream;

final class BookListFetchTask extends AsyncTask {
	
	private BookListPage page;
	
	BookListFetchTask(final BookListPage page) {
		this.page = page;
	}
	
	@Override
	protected final Object doInBackground(Object... params) {

		// 生成对象
		ContentListParser contentListParser = new ContentListParser();

		InputStream xmlStream = RootScreen.loadingHelper.getContents(this.page.bookCode, String.valueOf(this.page.nextStart),
				String.valueOf(this.page.pageSize));

		if (!this.page.loading) { // 直接加载第一页的相关数据

			RootScreen.bookInfo = contentListParser.parse(xmlStream);

			RootScreen.pageList = contentListParser.getContentList();

			// nextStart becomes the item count. With pageSize 10, a first load of 10 items makes
			// the next request start at 10.
			this.page.nextStart = RootScreen.pageList.size();
		} else if (this.page.loading) {

			RootScreen.bookInfo = contentListParser.parse(xmlStream);

			// Appended results are kept only when the parsed channel matches the current
			// bookCode.
			if (RootScreen.bookInfo != null && RootScreen.bookInfo.getChannel() != null && RootScreen.bookInfo.getChannel().equals(this.page.bookCode)) {
				RootScreen.pageList.addAll(contentListParser.getContentList());

				// Only a reply whose channel matches advances nextStart, so a mismatched reply
				// leaves the next request at the same start.
				this.page.nextStart = RootScreen.pageList.size();
			}

		}

		return 1;
	}

	@Override
	protected final void onPostExecute(Object result) {

		Integer integer = (Integer) result;

		if (integer == 1)
			new BookListLoadTask(this.page).execute(new Void[] { null });
		else {
			// 关闭进度指示器
			if (this.page.progressDialog != null) {
				this.page.progressDialog.dismiss();
			}
		}
	}
	
	@Override
	protected final void onPreExecute() {
		this.page.progressDialog = ProgressDialog.show(this.page, null, this.page.getString(R.string.load_books));
	}
}
