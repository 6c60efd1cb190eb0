/*
 * Handles taps on the book-detail download button. While the button still shows the download
 * label, it packs the page's current fields into a single-chapter ShelfItem and hands it to
 * DownloadDialog to start the download. Otherwise it only sets the label back to the download
 * text.
 */
package com.bridefen.android.screen.phone;

import android.view.View;

import com.bridefen.android.model.BookDetail;
import com.bridefen.android.model.ShelfItem;
import com.bridefen.android.screen.DownloadDialog;

import java.util.ArrayList;
import java.util.List;

final class BookInfoDownloadListener implements View.OnClickListener {
	
	private BookInfoPage page;

	BookInfoDownloadListener(final BookInfoPage page) {
		this.page = page;
	}

	@Override
	public final void onClick(View v) {
		// 通过按钮上文字的改变，显示用户点击过的结果
		if (page.downloadButton.getText().toString().equals("下载")) {
			
			// 构造单本书的相关信息
			BookDetail bookDetail = new BookDetail();

			bookDetail.setTitle(page.detailTitle);

			bookDetail.setHits(page.fileSize);

			bookDetail.setCover(page.description);

			bookDetail.setAuthor(page.bookTitle);

			bookDetail.setRating(page.price);

			ShelfItem shelfItem = new ShelfItem();

			// DownloadDialog takes the book as a ShelfItem, so the one BookDetail is wrapped in a
			// single-element chapter list.
			List chapters = new ArrayList();

			chapters.add(bookDetail);

			shelfItem.setName(page.bookTitle);

			shelfItem.setChapters(chapters);

			// 下载选取的书籍
			new DownloadDialog(page, shelfItem).startDownload();
		} else {
			
			page.downloadButton.setText("下载");
		}
	}
}
