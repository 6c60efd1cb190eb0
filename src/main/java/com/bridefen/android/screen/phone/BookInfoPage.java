/*
 * Detail screen for the book held in the inherited bookCatalog. When Init.initialized is 0 it
 * opens InitScreen instead. onCreate copies values from the catalog and its first chapter entry
 * into fields, then inflates bookcontent. It fills an upper and a lower block with image, name,
 * date, description and file size, and labels the download button with the price. The back key
 * leads to returnToBookList, and lastPage is set so that AccountPage can return here.
 */
package com.bridefen.android.screen.phone;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridefen.android.model.BookDetail;
import com.bridefen.android.screen.BottomBar;
import com.bridefen.android.screen.InitScreen;
import com.bridefen.android.screen.RootScreen;
import com.bridefen.android.screen.phone.zgjjzk.Init;
import com.bridefen.android.screen.phone.zgjjzk.R;

import java.text.DecimalFormat;

public class BookInfoPage extends RootScreen {
	private LinearLayout contentLayout;
	private String logTag = "BookInfoPage";
	Button backButton;

	String bookTitle;
	private String publicationDate;
	String description;
	String detailTitle;
	float price;
	int fileSize;
	private String imageUrl;
	Button downloadButton;
	private View.OnClickListener downloadClickListener = new BookInfoDownloadListener(this);

	private View.OnClickListener backClickListener = new BookInfoClickListener(this);

	private View.OnTouchListener downloadTouchListener = new BookInfoDownloadTouchListener(this);
	private View.OnTouchListener backTouchListener = new BookInfoTouchListener(this);

	
	/**
	 * Opens BookListPage with the boolean extra initialize set to true, then finishes this page.
	 */
	final void returnToBookList() {
		Intent intent = new Intent();
		intent.setClass(this, BookListPage.class);
		intent.putExtra("initialize", true);
		startActivity(intent);
		finish();
		onDestroy();
	}

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d(this.logTag, "当前运行activity");
		// finish() does not end onCreate, so the redirect returns at once.
		if (Init.initialized == 0) {
			startActivity(new Intent(BookInfoPage.this, InitScreen.class));
			finish();
			return;
		} else {
			contentLayout = new LinearLayout(this);
			contentLayout.setBackgroundResource(R.drawable.bg_list);
			contentLayout.setOrientation(LinearLayout.VERTICAL);
			contentLayout.setGravity(Gravity.CENTER);

			// 创建标题
			buildLayout(this, contentLayout, BottomBar.TAB_HOME);

		}
		currentPage = "BookListPage";
		// AccountPage.navigateBack matches this exact string to reopen BookInfoPage.
		lastPage = "BookInfoPage";

		LinearLayout backLayout;
		backLayout = new LinearLayout(this);
		this.backButton = new Button(this);
		this.backButton.setBackgroundResource(R.drawable.back_phone);
		this.backButton.setOnClickListener(backClickListener);
		this.backButton.setOnTouchListener(backTouchListener);
		this.backButton.setTextSize(10);
		LinearLayout.LayoutParams backParams = new LinearLayout.LayoutParams(
				scaleWidth(50), scaleHeight(30));
		backParams.topMargin = scaleHeight(7);
		backParams.leftMargin = scaleWidth(5);
		backLayout.addView(this.backButton, backParams);
		titleContainer.addView(backLayout);

		// 图书信息
		this.bookTitle = this.bookCatalog.getName();
		this.publicationDate = this.bookCatalog.getDate();
		// The chapter list must hold at least one entry. The description comes from that entry's
		// getCover, the price from getRating and the size in bytes from getHits.
		BookDetail bookDetail = (BookDetail) this.bookCatalog.getChapters().get(0);
		this.description = bookDetail.getCover();
		this.detailTitle = bookDetail.getTitle();
		this.price = bookDetail.getRating();
		this.fileSize = bookDetail.getHits();
		// If getCover throws, the first detail's summary is used as the image URL.
		try{
			this.imageUrl = this.bookCatalog.getCover();
		} catch (Exception e){
			this.imageUrl = ((BookDetail) this.bookCatalog.getChapters().get(0)).getSummary();
		}
		LayoutInflater inflater = getLayoutInflater();
		View viewContent = inflater.inflate(R.layout.bookcontent, null);
		contentLayout.addView(viewContent);
		//显示上半部分内容
		Bitmap imageUp = this.loadingHelper.loadBitmap(this.detailTitle, this.imageUrl, 2);
		ImageView imageViewUp = (ImageView) viewContent
				.findViewById(R.id.bookIconUp);
		imageViewUp.setImageBitmap(imageUp);
		
		TextView bookNameWidget = (TextView) viewContent
				.findViewById(R.id.bookName);
		bookNameWidget.setText(this.bookTitle);
		TextView dateTextView = (TextView) viewContent
				.findViewById(R.id.bookTime);
		dateTextView.setText(getString(R.string.publication_date) + this.publicationDate);
		TextView descriptionWidget = (TextView) viewContent
				.findViewById(R.id.contentDESC);
		// Eight spaces indent the first line of the description, and ScrollingMovementMethod lets
		// the text view scroll when the text is taller than the view.
		descriptionWidget.setText("        " + this.description);
		descriptionWidget.setMovementMethod(ScrollingMovementMethod
				.getInstance());
		//下半部分
		Bitmap imageDown = this.loadingHelper.loadBitmap(this.detailTitle, this.imageUrl, 2);
		ImageView imageViewDown = (ImageView) viewContent
				.findViewById(R.id.bookIconDown);
		imageViewDown.setImageBitmap(imageDown);
		
		TextView bookNameWidgetDown = (TextView) viewContent
				.findViewById(R.id.bookNameDown);
		bookNameWidgetDown.setText(this.bookTitle);
		//文件大小
		TextView sizeTextView = (TextView) viewContent
				.findViewById(R.id.bookSize);
		// Dividing by 1024 twice turns bytes into megabytes. For example, 3670016 bytes gives 3.5,
		// and the #0.## pattern prints at most two decimals, so the label reads 3.5Mb.
		double size = this.fileSize / 1024.0 /	1024.0;
		sizeTextView.setText("文件大小：" + new DecimalFormat("#0.##").format(size)+ "Mb");
		
		this.downloadButton = (Button) viewContent.findViewById(R.id.bookDownButton);
		this.downloadButton.setOnClickListener(downloadClickListener  );
		this.downloadButton.setOnTouchListener(downloadTouchListener);
		// A price of exactly 0 shows the free label. Otherwise the float is appended after the
		// yuan sign, so a price of 2 shows as ￥2.0.
		if (this.price == 0.0) {
			this.downloadButton.setText("免费");
		} else {
			this.downloadButton.setText("￥" + this.price);
		}

	}

	public boolean onKeyUp(int pKeyCode, KeyEvent event) {
		boolean isReturn = false;
		Log.d(this.logTag, "返回 按键 ————————");
		// Only the first release of the back key, with repeat count 0, leaves the page. True
		// reports the key as handled; every other key returns false.
		if ((pKeyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
			this.returnToBookList();
			isReturn = true;
		}
		return isReturn;

	}

}
