/*
 * Book list for one channel, backed by inherited fields such as pageList and channelName that this
 * page reads on entry and clears on exit. On a first visit, the channel code and name come from
 * the launching intent. BookListFetchTask then loads the list unless NetworkUtil reports network
 * type 3, in which case a dialog is shown instead. On later visits the cached pageList is kept and
 * BookListLoadTask continues from its size. goBack returns to ChannelPage and clears the cache, so
 * the next visit counts as a first one again.
 */
package com.bridefen.android.screen.phone;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;

import com.bridefen.android.network.NetworkUtil;
import com.bridefen.android.screen.BookListAdapter;
import com.bridefen.android.screen.BottomBar;
import com.bridefen.android.screen.InitScreen;
import com.bridefen.android.screen.MyBookListView;
import com.bridefen.android.screen.RootScreen;
import com.bridefen.android.screen.phone.zgjjzk.Init;
import com.bridefen.android.screen.phone.zgjjzk.R;

import java.util.ArrayList;
import java.util.List;

public class BookListPage extends RootScreen {
	LinearLayout contentLayout;
	private View listContainer;
	MyBookListView listView = null;
	String logTag = "BookListPage";// 日志标签
	List books = new ArrayList();// 书目列表
	List loadedBooks = new ArrayList();
	BookListAdapter adapter = null;// bookListAdapter进行绑定
	String bookCode;// 前一页所传递的编码
	/**
	 * pageSize and nextStart describe the paging window. nextStart begins at 0 and, on a return
	 * visit, is set to the number of entries already loaded.
	 */
	final int pageSize = 10;
	int nextStart = 0;
	static int selectedIndex;// 选中图书的位置
	ProgressDialog progressDialog = null;
	Button more;// 加载更多
	Button back;// 后退
	boolean loading = false;// 正在加载
	private AdapterView.OnItemClickListener itemClickListener = new BookListItemClickListener(this);
	private View.OnClickListener backClickListener = new BookListClickListener(this);
	private View.OnTouchListener backTouchListener = new BookListTouchListener(this);
	private View.OnClickListener infoClickListener = new BookListInfoListener(this);

	/**
	 * 加载内容
	 */
	private void setupViews() {
		LinearLayout backLayout;
		// 加载标题
		backLayout = new LinearLayout(this);// 创建一个LinearLayout布局
		this.back = new Button(this);
		this.back.setBackgroundResource(R.drawable.back_phone);
		this.back.setOnClickListener(this.backClickListener);
		this.back.setOnTouchListener(this.backTouchListener);
		this.back.setTextSize(10);
		LinearLayout.LayoutParams backParams = new LinearLayout.LayoutParams(
				scaleWidth(50), scaleHeight(30));
		backParams.topMargin = scaleHeight(7);
		backParams.leftMargin = scaleWidth(5);
		backLayout.addView(this.back, backParams);
		this.titleContainer.addView(backLayout);

		LayoutInflater inflater = getLayoutInflater();
		this.listContainer = inflater.inflate(R.layout.booklistview, null);
		// The layout's ListView01 must be a MyBookListView, or this cast fails.
		this.listView = (MyBookListView) this.listContainer
				.findViewById(R.id.ListView01);
		this.listView.setItemsCanFocus(true);
		this.listView.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
		this.listView.setOnItemClickListener(this.itemClickListener);

		this.contentLayout.addView(this.listContainer);
	}

	/**
	 * Clearing channelName and pageList makes the next onCreate take the branch that reads the
	 * intent and fetches again. books is emptied before the adapter is notified, and the null
	 * checks let a repeated call pass without error.
	 */
	final void goBack() {
		startActivity(new Intent(BookListPage.this, ChannelPage.class));
		finish();
		if (books != null) {
			books.clear();
			books = null;
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
			System.gc();
		}
		if (loadedBooks != null) {
			loadedBooks.clear();
			loadedBooks = null;
		}
		channelName = null;
		pageList = null;
		pageCount = 0;
	}

	// 还有未加载的图书时在列表底部添加“更多”按钮
	static void addMoreButton(BookListPage page) {
		// Adds the footer only while fewer entries are loaded than bookInfo reports in total. For
		// example, 10 of 25 gets a more button, 25 of 25 gets none, and a null pageList or
		// bookInfo gets none. page.listView must already have been set by setupViews.
		if (pageList != null && bookInfo != null
				&& pageList.size() < bookInfo.getTotal()) {
			page.more = new Button(page);
			page.more.setText("更多...");
			page.more.setOnClickListener(new BookListMoreListener(page));
			page.listView.addFooterView(page.more);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d(this.logTag, "当前运行activity");
		// 未初始化时跳转到初始化页面
		if (Init.initialized == 0) {
			startActivity(new Intent(BookListPage.this, InitScreen.class));
			finish();
			return;
		} else {
			this.contentLayout = new LinearLayout(this);
			this.contentLayout.setBackgroundResource(R.drawable.bg_list);
			this.contentLayout.setOrientation(LinearLayout.VERTICAL);
			// 创建标题
			buildLayout(this, this.contentLayout, BottomBar.TAB_HOME);

		}

		RootScreen.currentPage = "BookListPage";
		lastPage = "BookListPage";
		if ((pageList == null) || (channelName == null) || channelName.equals("")) {
			// 如果pageList和channelName两者都没有的话，就从上一个页面获取数据，这时就需要去获取这个菜单对应的数据列表
			Intent intent = getIntent();
			Bundle bundle = intent.getExtras();
			// The launching intent must carry extras here, because getExtras can return null and
			// getString is then called on the result.
			this.bookCode = bundle.getString("code"); // 获取code值
			channelName = bundle.getString("name");
			channelCode = this.bookCode;
			setupViews();
			// Any network type other than 3 starts the fetch. Type 3 shows a dialog built from
			// network_connection_error and into_bookshelf, whose confirm button is handled by
			// BookListDialogListener.
			if (NetworkUtil.getNetworkType(BookListPage.this) != 3) {
				new BookListFetchTask(this).execute((Void) null);
			} else {
				new AlertDialog.Builder(BookListPage.this).setTitle(
						R.string.network_connection_error).setMessage(
						R.string.into_bookshelf).setPositiveButton(
						R.string.menu_certain, new BookListDialogListener(this))
						.show();
			}
		} else {
			setupViews();
			// Paging resumes after the entries already in pageList. bookCode comes from the static
			// channelCode stored on the first visit.
			this.nextStart = pageList.size();

			this.bookCode = channelCode;
			new BookListLoadTask(this).execute((Void) null);
		}

		// Runs after both branches; channelName comes from the extras or the cached value.
		titleBar.getLabel().setText(channelName);

	}

	/**
	 * 返回上级菜单
	 */
	public boolean onKeyUp(int pKeyCode, KeyEvent event) {
		boolean isReturn = false;
		Log.d(this.logTag, "book list page 返回 按键 ————————");
		if ((pKeyCode == KeyEvent.KEYCODE_BACK)
				&& (event.getRepeatCount() == 0)) {
			// The current time is only logged next to the inherited startTime and does not affect
			// whether goBack runs.
			long currentTime = System.currentTimeMillis();
			Log.d(this.logTag, currentTime + " -----  " + startTime);
			goBack();
			isReturn = true;
		}

		return isReturn;
	}
}
