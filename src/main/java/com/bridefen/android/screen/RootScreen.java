/*
 * Base activity for the app's portrait screens. It holds static state shared across screens, such
 * as screen size, the data API, page lists and caches, and builds the common layout of title bar,
 * content and bottom bar. Sizes are scaled from a 320 by 480 reference using the static
 * screenWidth and screenHeight; while those are 0, every scaled size is 0. The Back key is routed
 * to the bottom bar's exit button.
 */
package com.bridefen.android.screen;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.bridefen.android.model.ReadStatus;
import com.bridefen.android.model.ScaledDimens;
import com.bridefen.android.model.ShelfItem;
import com.bridefen.android.network.ContentApi;
import com.bridefen.android.screen.phone.zgjjzk.R;
import com.bridefen.android.view.TitleBar;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

@SuppressWarnings({ "deprecation", "unchecked" })
public class RootScreen extends Activity {
	public static int screenHeight;
	public static int screenWidth;

	public static Activity parentActivity;
	public static Activity activity;

	protected static String channelName;
	protected static String channelCode;
	public static ShelfItem bookCatalog;

	public TitleBar titleBar;
	protected FrameLayout titleContainer;
	private BottomBar bottomBar;
	public Thread worker;

	// Extra height kept free below the bottom bar; it is subtracted from the content area.
	public static int bottomOffset;

	public static int mode = 0;
	public static ContentApi loadingHelper;// 数据调用类
	public static List pageList;
	public static ReadStatus bookInfo;
	private static List history = null;
	public static List bookmarks = new ArrayList();

	private int pageIndex = -2;
	private int sourceType = -1;

	public static int pageCount = 0;
	public static String pageIdKey = "pageID";
	public static String channelIdKey = "Channel_1_ID";

	public static String currentPage = "", lastPage = "", nextPage = "";
	public static boolean tabClicked;

	public static boolean loaded = false;
	public static Hashtable cache = null;
	public static Intent serviceIntent = null;
	public static Hashtable downloadViews = new Hashtable();
	public static Bitmap[] pageBitmaps = null;

	// Volatile, so other threads see the latest write; it is first set when the class loads.
	public static volatile long startTime = System.currentTimeMillis();

	public RootScreen() {
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}

	protected static int scaleHeight(int value) {
		// The integer division happens before Math.round, so the result is truncated. For example,
		// 854 * 47 / 480 gives 83, not 84.
		return Math.round(screenHeight * value / 480);
	}

	protected static int scaleWidth(int value) {
		// The same scaling for width against 320. For example, 480 * 100 / 320 = 150.
		return Math.round(screenWidth * value / 320);
	}

	protected final void buildLayout(Activity parent, LinearLayout contentView, int selection) {
		RootScreen.parentActivity = parent;
		// This must run before the setContentView call below. The pending transition fades between
		// screens.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		LinearLayout rootLayout = new LinearLayout(this);
		rootLayout.setOrientation(LinearLayout.VERTICAL);
		rootLayout.setBackgroundColor(Color.WHITE);
		setContentView(rootLayout);
		int titleHeight;
		int bottomHeight;

		// Tall screens trim both bars. At height 800 the title is 75 - 10 = 65 and the bottom bar
		// is 78 - 4 = 74.
		if (screenHeight >= 800) {
			titleHeight = scaleHeight(45)-10;
			bottomHeight = scaleHeight(47)-4;
		} else {
			titleHeight = scaleHeight(45);
			bottomHeight = scaleHeight(47);
		}
		
		// 生成标题栏
		titleContainer = new FrameLayout(parent);
		LinearLayout.LayoutParams titleLayoutParams = new LinearLayout.LayoutParams(screenWidth, titleHeight);
		 System.out.println("Title的高度"+scaleHeight(45));
		
		this.titleBar = new TitleBar(parent);

		// A height of exactly 1080 matches neither of the first two branches and gets the default
		// text size.
		if (screenHeight >= 800 && screenHeight<1080) {
			 titleBar.setTextSize(ScaledDimens.widthXLarge4320);
		} else if(screenHeight>1080){
			 titleBar.setTextSize(20);
			
		} else {
			titleBar.setTextSize(ScaledDimens.heightLarge3120);
		}

		titleBar.createViews();
		titleBar.getLabel().setTextColor(Color.WHITE);
		titleBar.getLabel().setText(this.getString(R.string.app_name));
		titleBar.getButton().setBackgroundResource(R.drawable.title);
		titleContainer.addView(titleBar);
		rootLayout.addView(titleContainer, titleLayoutParams);

		// 选项卡状态设置
		LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(screenWidth,screenHeight - bottomHeight - bottomOffset - titleHeight);
		
		System.out.println(screenHeight);
		// The content gets the height left after the title, the bottom bar and bottomOffset. For
		// example, 800 - 74 - 0 - 65 = 661.
		rootLayout.addView(contentView, contentParams);

		// 底部栏添加
		bottomBar = new BottomBar(parent, selection);
		bottomBar.setBackgroundResource(R.drawable.bottom);

		LinearLayout.LayoutParams buttonLayoutParams = new LinearLayout.LayoutParams(screenWidth, bottomHeight);
		 buttonLayoutParams.bottomMargin=0;
		// The bottom bar spans the full width at bottomHeight, below the content.
		rootLayout.addView(bottomBar, buttonLayoutParams);
	}

	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Only the first Back key-up, not auto-repeats, clicks the bottom bar's exit button, and
		// bottomBar is set only once buildLayout has run. Returning false leaves the event
		// unconsumed.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			bottomBar.exitButton.performClick();
		}
		return false;
	}
}
