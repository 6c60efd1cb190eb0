/*
 * Shows the downloaded items held in the shared cache as a list, and offers deletion on a long
 * press. onCreate sends the user to InitScreen when Init.initialized is 0. Otherwise it builds the
 * layout, reads the cache from BookDao if the cache is still null, adds a back button to the title
 * bar, inflates the list view and calls loadShelfItems. loadShelfItems turns each cached ShelfItem
 * into a row map, and both ShelfListAdapter and onItemLongClick read these rows, the latter
 * through the "packageID" key. The Back key calls goBack, which opens the page named in lastPage.
 */
package com.bridefen.android.screen.phone;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.bridefen.android.cache.BookDao;
import com.bridefen.android.model.ShelfItem;
import com.bridefen.android.screen.BottomBar;
import com.bridefen.android.screen.InitScreen;
import com.bridefen.android.screen.RootScreen;
import com.bridefen.android.screen.ShelfListAdapter;
import com.bridefen.android.screen.phone.zgjjzk.Init;
import com.bridefen.android.screen.phone.zgjjzk.R;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BookShelfPage extends RootScreen implements AdapterView.OnItemLongClickListener{

	private ListView shelfListView = null;

	private LinearLayout shelfContainer;

	/**
	 * One Map per shown item, in the order the rows were added. onItemLongClick uses the list view
	 * position as an index into this list, so the adapter rows and this list must keep the same
	 * order.
	 */
	List shelfItems = new ArrayList();

	ShelfListAdapter shelfAdapter = null;

	private View shelfView;

	private AdapterView.OnItemClickListener itemClickListener = new BookShelfItemClickListener(this);

	Button backButton;
	
	private View.OnClickListener backClickListener = new BookShelfClickListener(this);
	
	private View.OnTouchListener backTouchListener = new BookShelfTouchListener(this);
	
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		// The redirect returns before any layout is built, so the later code that uses titleBar
		// and shelfContainer never runs on that path.
		if (Init.initialized == 0) {
			Intent i = new Intent(BookShelfPage.this, InitScreen.class);
			startActivity(i);
			finish();
			return;
		} else {
			shelfContainer = new LinearLayout(this);
			shelfContainer.setBackgroundResource(R.drawable.bg_list);
			shelfContainer.setOrientation(LinearLayout.VERTICAL);
			this.buildLayout(this, shelfContainer, BottomBar.TAB_BOOKSHELF);
		}
		this.titleBar.getLabel().setText("书架");
		// The database is read only while cache is null. A non-null cache, even an empty one, is
		// reused as it is, and the DAO is closed right after the read.
		if (cache == null) {
			BookDao dao = new BookDao(this);
			cache = dao.findUnzippedItems();
			dao.close();
		}
		currentPage = "BookShelfPage";
		
	    LinearLayout backLayout = new LinearLayout(this);
    	
	    backButton = new Button(this);
	    backButton.setBackgroundResource(R.drawable.back_phone);
		backButton.setOnClickListener(backClickListener); 
		backButton.setOnTouchListener(backTouchListener);
	    backButton.setTextSize(10);
		// Fixed sizes are passed through scaleWidth and scaleHeight: a 50 by 30 button with
		// margins of 7 at the top and 5 on the left.
		LinearLayout.LayoutParams backParams = new LinearLayout.LayoutParams(this.scaleWidth(50), this.scaleHeight(30));
		backParams.topMargin = this.scaleHeight(7);
		backParams.leftMargin = this.scaleWidth(5);
		backLayout.addView(backButton, backParams);
		this.titleContainer.addView(backLayout);
		
		shelfView = this.getLayoutInflater().inflate(R.layout.shelflistview, null);
		shelfContainer.addView(shelfView);

		shelfListView = (ListView) (shelfView
				.findViewById(R.id.ShelfListView));
		shelfListView.setOnItemClickListener(itemClickListener);
		shelfListView.setOnItemLongClickListener(this);
		// This must come after shelfListView is looked up, because loadShelfItems sets the adapter
		// on it.
		loadShelfItems();
	}
	
	private void loadShelfItems() {
		// With a null or empty cache, a plain button carrying a message is added in place of the
		// list, and no adapter is set.
		if (cache == null || cache.size() == 0) {
			Button button = new Button(this);
			button.setTextColor(Color.BLACK);
			button.setText("您还没有下载任何内容...");
			shelfContainer.addView(button);
		} else {
			int count = cache.size();
			ShelfItem item;
			Map row;
			for (int i = 0; i < count; i++) {
				item = (ShelfItem) cache.get(0);
			}
			// Each key is the package id. It is stored in the row under "packageID" so that a long
			// press can pass it to the delete listener.
			Enumeration cacheEnumeration = cache.keys();
			String id;
			Bitmap bitmap;
			while (cacheEnumeration.hasMoreElements()) {
				id = (String) cacheEnumeration.nextElement();
				item = (ShelfItem) cache.get(id);
				
				// Keys whose value is null get no row, so the number of rows can be smaller than
				// cache.size().
				if (item != null) {
					bitmap = this.loadingHelper.loadBitmap(id, ((ShelfItem) cache.get(id)).getCover(), 2);
					row = new HashMap();
					row.put("ShelfItemImage", bitmap);
					row.put("ItemName", item.getName());
					row.put("ItemSize", item.getDescription());
					row.put("packageID", id);
					this.shelfItems.add(row);
				}
				
			    // setAdapter is reached only once at least one row exists. If every cache entry is
			    // null, the list view is left with no adapter.
			    if (shelfItems != null && shelfItems.size() != 0) {
			    	this.shelfAdapter = new ShelfListAdapter(BookShelfPage.this,
							shelfItems);
					this.shelfListView.setAdapter(this.shelfAdapter);
				}
			}
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView parent, View view, int position, long id) {
		// The position indexes shelfItems directly. The dialog's two options and the package id go
		// to BookShelfDeleteListener. Returning true consumes the long press, so the plain item
		// click does not fire as well.
		Map row = (Map) this.shelfItems.get(position);
		String packageId = (String) row.get("packageID");
		String[] opList = {"删除", "取消"};
		new AlertDialog.Builder(this).setItems(opList, new BookShelfDeleteListener(this, opList, packageId)).show();
	    return true;
	}
	
	/**
	 * Only the three page names below start an activity. Any other lastPage value starts nothing
	 * and leaves this page open, though the fade transition is still requested.
	 */
	final void goBack() {
		if (lastPage.equals("ChannelPage")) {
			Intent i = new Intent(BookShelfPage.this, ChannelPage.class);
			startActivity(i);
			finish();
		} else if (lastPage.equals("BookListPage")) {
			Intent i = new Intent(BookShelfPage.this, BookListPage.class);
			startActivity(i);
			finish();
		} else if (lastPage.equals("BookInfoPage")) {
			Intent i = new Intent(BookShelfPage.this, BookInfoPage.class);
			startActivity(i);
			finish();
		}
		overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// The repeat count of 0 keeps a held Back key from acting more than once. The method
		// returns false, reporting the event as not consumed.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
        {
			this.goBack();
        }
		
		return false;
	}
	
}
