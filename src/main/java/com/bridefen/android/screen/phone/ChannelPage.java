package com.bridefen.android.screen.phone;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.bridefen.android.screen.BitmapUtil;
import com.bridefen.android.screen.BookInfo;
import com.bridefen.android.screen.BottomBar;
import com.bridefen.android.screen.GalleryFlow;
import com.bridefen.android.screen.InitScreen;
import com.bridefen.android.screen.ReflectionGalleryAdapter;
import com.bridefen.android.screen.RootScreen;
import com.bridefen.android.screen.phone.zgjjzk.Init;
import com.bridefen.android.screen.phone.zgjjzk.R;

import java.util.ArrayList;
import java.util.List;


/**
 * Channel screen that shows channel covers in a cover flow and opens a channel's book list.
 */
public class ChannelPage extends RootScreen  {
	
	private static String logTag = "ChannelPage";
	 
	 LinearLayout contentLayout;

	 ProgressDialog progressDialog = null;

	 /**
	  * Static, so the selection survives new instances of this page. -1 means nothing is selected,
	  * and drawCoverFlow then skips restoring the selection and the title.
	  */
	 static int selectedIndex = -1;

	 String selectedChannelName = null;
	 
	 private ChannelLoadTask loadTask;

	 static List<BookInfo> channels = new ArrayList<>();

	/**
	 * Builds one cover bitmap per entry in the static channels list, falling back to defaulticon
	 * when loadCachedBitmap throws. The code passed on has the channel_code prefix and "_" removed. For
	 * example, with prefix "abc", "abc_7" becomes "7". replaceAll treats the prefix as a regular
	 * expression and removes every match, not only a leading one.
	 */
	static void drawCoverFlow(ChannelPage page) {
		System.out.println("channel page drawCoverFlow start");
		GalleryFlow flow = new GalleryFlow(page);
		// Negative spacing makes neighbouring covers overlap.
		flow.setSpacing(-50);
		flow.setGravity(Gravity.CENTER_VERTICAL);
		int count = channels.size();
		System.out.println(count + "整个封面个数");
		pageBitmaps = new Bitmap[count];
		for (int i = 0; i < count; i++) {
			BookInfo channel = channels.get(i);
			String cover = channel.getPath();
			String code = channel.getCode().replaceAll(page.getString(R.string.channel_code) + "_", "");
			Bitmap bitmap;
			try {
				bitmap = loadingHelper.loadCachedBitmap(cover, code);
			} catch (Exception ex) {
				bitmap = BitmapFactory.decodeResource(page.getResources(), R.drawable.defaulticon);
			}
			pageBitmaps[i] = bitmap;
		}
		ReflectionGalleryAdapter adapter = new ReflectionGalleryAdapter(page, pageBitmaps);
		adapter.createReflections();
		flow.setAdapter(adapter);
		if (selectedIndex != -1) {
			flow.setSelection(selectedIndex);
			page.selectedChannelName = channels.get(selectedIndex).getTitle();
			page.titleBar.getLabel().setText(page.selectedChannelName);
		}
		flow.setOnItemClickListener(new ChannelItemClickListener(page));
		flow.setOnItemSelectedListener(new ChannelSelectedListener(page));
		LinearLayout.LayoutParams flowParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		page.contentLayout.addView(flow, flowParams);
	}

	// Opens the book list of the channel whose id equals the selected index
	static void openSelectedChannel(ChannelPage page) {
		for (BookInfo channel : channels) {
			if (channel.getIndex() == selectedIndex) {
				String code = channel.getCode();
				Intent intent = new Intent();
				intent.setClass(page, BookListPage.class);
				intent.putExtra("code", code);
				intent.putExtra("name", channel.getTitle());
				page.startActivity(intent);
				page.finish();
				// The cover bitmaps are recycled only after the next page has been started. After
				// this they must not be drawn again.
				BitmapUtil.recycleBitmaps(RootScreen.pageBitmaps);
				RootScreen.pageBitmaps = null;
				RootScreen.loaded = true;
			}
		}
	}

	public void onCreate(Bundle icicle) {		
		super.onCreate(icicle);
		Log.d(logTag, "当前运行activity");
		// When Init.initialized is 0 this redirects to InitScreen and returns, so the channels
		// are not loaded.
		if (Init.initialized == 0) {
			Intent i = new Intent(ChannelPage.this, InitScreen.class);
			startActivity(i);
			finish();
			return;
		} else {
			contentLayout = new LinearLayout(this);
			contentLayout.setBackgroundResource(R.drawable.bg_channel);
			contentLayout.setOrientation(LinearLayout.VERTICAL);
			contentLayout.setGravity(Gravity.BOTTOM);
			this.buildLayout(this, contentLayout, BottomBar.TAB_HOME);
		}
		currentPage = "ChannelPage";
		// Setting lastPage here makes the goBack methods on other pages return to this screen.
		lastPage = "ChannelPage";
		if (loadTask == null) {
			loadTask = new ChannelLoadTask(this);
		}
		loadTask.execute(new Void[]{null});
	}

}
