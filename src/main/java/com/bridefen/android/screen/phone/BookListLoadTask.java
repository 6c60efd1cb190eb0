/*
 * Fills the list of a BookListPage in three steps that share only that page's fields. onPreExecute
 * drops the footer view page.more when page.loading is set. doInBackground clears page.loadedBooks
 * and builds one map for each non-null ShelfItem from index page.books.size() to the end of
 * RootScreen.pageList. onPostExecute appends those maps to page.books, re-adds the more button,
 * and then either shows a red empty-list message or binds the adapter and scrolls. The returned
 * Integer is 2 from the loading branch and 1 otherwise, and tells onPostExecute whether to clear
 * page.loading.
 */
package com.bridefen.android.screen.phone;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridefen.android.model.BookDetail;
import com.bridefen.android.model.ShelfItem;
import com.bridefen.android.screen.BookListAdapter;
import com.bridefen.android.screen.RootScreen;
import com.bridefen.android.screen.phone.zgjjzk.R;

import java.util.HashMap;

/**
 * Builds row maps off the UI thread for the RootScreen.pageList items that are not yet in page.books.
 * onPostExecute appends them.
 */
final class BookListLoadTask extends AsyncTask<Object, Integer, Object> {
	private BookListPage page;

	BookListLoadTask(BookListPage p) {
		page = p;
	}

	@Override
	protected Object doInBackground(Object... params) {
		// Rows already in page.books are skipped: with 9 books and 12 items in pageList, the loop
		// reads items 9, 10 and 11.
		int startPosition;
		if (page.loadedBooks != null) {
			page.loadedBooks.clear();
		}
		if (page.books != null) {
			startPosition = page.books.size();
		} else {
			startPosition = 0;
		}
		HashMap<String, Object> map = null;
		String cover = null;
		Bitmap image = null;
		ShelfItem item = null;
		// 如果不为初次读取
		if (page.loading) {
			for (int i = startPosition; i < RootScreen.pageList.size(); i++) {
				Log.d(page.logTag,
						"^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^"
								+ (page.nextStart - 9));
				item = (ShelfItem) RootScreen.pageList.get(i);
				if (item != null) {
					// When getCover throws, the first chapter's summary is used as the cover
					// instead.
					try {
						cover = item.getCover();
					} catch (Exception e) {
						cover = ((BookDetail) item.getChapters().get(0)).getSummary();
					}
					image = RootScreen.loadingHelper.loadBitmap(((BookDetail) item
							.getChapters().get(0)).getTitle(), cover,
							1);
					// Each row map uses the keys ItemImage, ItemTitle, ItemText and ItemTime, and
					// ItemTime is the publication_date string followed by the item's date.
					map = new HashMap<String, Object>();
					map.put("ItemImage", image);
					map.put("ItemTitle", item.getName());
					map.put("ItemText", item
							.getDescription());
					map.put("ItemTime", page.getString(R.string.publication_date)
							+ item.getDate());
					page.loadedBooks.add(map);
				}
			}
			
			
			// 2 marks a load-more pass, which makes onPostExecute reset page.loading.
			return 2;
		} 
		// 如果为初次读取
		else {
			for (int i = startPosition; i < RootScreen.pageList.size(); i++) {
				item = (ShelfItem) RootScreen.pageList.get(i);
				if (item != null) {
					try {
						cover = item.getCover();
					} catch (Exception e) {
						cover = ((BookDetail) item.getChapters().get(0)).getSummary();
					}
					// Unlike the loading branch, a failed bitmap load here falls back to the
					// bundled defaulticon image.
					try {
						
						image = RootScreen.loadingHelper.loadBitmap(((BookDetail) item
								.getChapters().get(0)).getTitle(), cover,
								1);
					} catch (Exception e) {
						image = BitmapFactory.decodeResource(page.getResources(),
								R.drawable.defaulticon);
					}
					map = new HashMap<String, Object>();
					map.put("ItemImage", image);
					map.put("ItemTitle", item.getName());
					map.put("ItemText", item
							.getDescription());
					map.put("ItemTime", page.getString(R.string.publication_date)
							+ item.getDate());
					page.loadedBooks.add(map);
				}
			}
		}
		
		return 1;
	}

	@Override
	protected void onPreExecute() {
		// The footer is removed before loading and is put back by BookListPage.addMoreButton in
		// onPostExecute.
		if (page.loading) {
			page.listView.removeFooterView(page.more);
		}
	}

	@Override
	protected void onPostExecute(Object result) {
		// Read before addAll, so it is the index of the first appended row, which setSelection
		// uses below.
		int startPosition = 0;
		if (page.books != null) {
			startPosition = page.books.size();
			page.books.addAll(page.loadedBooks);
		}
		BookListPage.addMoreButton(page);
		// With no rows, the whole contentLayout is replaced by one red text view with 20-pixel top
		// and left margins.
		if (page.books == null || page.books.size() == 0) {
			page.contentLayout.removeAllViews();
			TextView nobooks = new TextView(page);
			nobooks.setText(R.string.wait_newbooks);
			nobooks.setTextColor(Color.RED);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			layoutParams.topMargin = 20;
			layoutParams.leftMargin = 20;
			page.contentLayout.addView(nobooks, layoutParams);
		} else {
			Log.d(page.logTag, "list page drawBooks");
			// The adapter is created once over page.books and then reused, and
			// notifyDataSetChanged makes it show the appended rows.
			if (page.adapter == null) {
				page.adapter = new BookListAdapter(page,
						page.books);
			}
			page.listView.setAdapter(page.adapter);
			page.adapter.notifyDataSetChanged();
			if ((Integer) result == 2) {
				page.loading = false;
			}
		}
		// 跳转到上次阅读的位图书
		Intent intent = page.getIntent();
		Bundle bundle = intent.getExtras();
		// With the "initialize" extra true, the list jumps to BookListPage.selectedIndex.
		// Otherwise it jumps to the first new row.
		if (bundle != null) {
			// 如果跳转到本页面来是刚从阅读页面返回到图书架的
			if (bundle.getBoolean("initialize")) {
				// 跳转到阅读的图书位置
				page.listView.setSelection(BookListPage.selectedIndex);
			} else {
				// 新加载的起始位置
				page.listView.setSelection(startPosition);
			}
		} else {
			// 新加载的起始位置
			page.listView.setSelection(startPosition);
		}
		// The null check lets this step finish when no progress dialog is set on the page.
		if (page.progressDialog != null) {
			page.progressDialog.dismiss();
		}
		Log.d(page.logTag, "list page drawBooks end");
	}

}
