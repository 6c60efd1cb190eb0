/*
 * Builds the blue tab bar shown at the bottom of each page: a horizontal row of buttons, each
 * wired to its own listener and sized against a 320×480 reference screen. The constructor stores
 * the active tab and the activity in package-private fields that the tab listeners read. It then
 * marks that tab's button with its selected image. A home-tab bar also records its activity in
 * RootScreen.activity, which HomeTabListener checks to decide between InitScreen and the last home
 * page.
 */
package com.bridefen.android.screen;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.bridefen.android.model.ScaledDimens;
import com.bridefen.android.screen.phone.zgjjzk.R;

/*
 * 生成底部栏
 */
public final class BottomBar extends FrameLayout {
	/**
	 * Tab codes passed in as tabIndex. Each listener compares against them to ignore a press on
	 * the tab already shown.
	 */
	public static final int TAB_HOME = 1;
	public static final int TAB_BOOKSHELF = 2;
	public static final int TAB_DOWNLOADCATALOG = 3;
	public static final int TAB_ACCOUNT = 5;
	private View.OnClickListener homeClickListener = new HomeTabListener(this);
	private View.OnClickListener shelfClickListener = new BookShelfTabListener(this);
	private View.OnClickListener downloadClickListener = new DownloadTabListener(this);
	private View.OnClickListener infoClickListener = new IdleTabListener(this);
	private View.OnClickListener accountClickListener = new AccountTabListener(this);
	private View.OnClickListener refreshClickListener = new RefreshTabListener(this);
	private View.OnClickListener exitClickListener = new MenuClickListener(this);
	private View.OnTouchListener exitTouchListener =new ExitTouchListener(this);
	/**
	 * Read directly by the tab listeners, and set only by the constructor here.
	 */
	int tabIndex;
	Activity activity;
	private Button homeButton;
	private Button shelfButton;
	private Button downloadButton;
	private Button infoButton;
	private Button accountButton;
	/**
	 * ExitTouchListener, in this package, swaps this button's background on press and release.
	 */
	protected Button exitButton;

	public BottomBar(Activity activity, int tabIndex) {
		super(activity);
		this.tabIndex = tabIndex;
		this.activity = activity;
		setBackgroundColor(Color.BLUE);
		homeButton = new Button(this.activity,null, android.R.attr.buttonStyleSmall);
		homeButton.setTextSize(ScaledDimens.widthLarge2160);
		homeButton.setBackgroundResource(R.drawable.indexunselect);
		homeButton.setOnClickListener(homeClickListener);
		shelfButton = new Button(this.activity,null, android.R.attr.buttonStyleSmall);
		shelfButton.setTextSize(ScaledDimens.widthLarge2160);
		shelfButton.setBackgroundResource(R.drawable.shelfunselect);
		shelfButton.setOnClickListener(shelfClickListener);
		downloadButton = new Button(this.activity,null, android.R.attr.buttonStyleSmall);
		downloadButton.setTextSize(ScaledDimens.widthLarge2160);
		downloadButton.setBackgroundResource(R.drawable.downunselect);
		downloadButton.setOnClickListener(downloadClickListener);
		infoButton = new Button(this.activity,null, android.R.attr.buttonStyleSmall);
		infoButton.setTextSize(ScaledDimens.widthLarge2160);
		infoButton.setOnClickListener(infoClickListener);
		accountButton = new Button(this.activity,null, android.R.attr.buttonStyleSmall);
		accountButton.setTextSize(ScaledDimens.widthLarge2160);
		accountButton.setBackgroundResource(R.drawable.accountunselect);
		accountButton.setOnClickListener(accountClickListener);
		exitButton = new Button(this.activity,null, android.R.attr.buttonStyleSmall);
		exitButton.setTextSize(ScaledDimens.widthLarge2160);
		exitButton.setBackgroundResource(R.drawable.exitunselect);
		exitButton.setOnClickListener(exitClickListener);
		// The exit button carries both listeners. The touch listener only swaps images and returns
		// false, so the click still reaches MenuClickListener.
		exitButton.setOnTouchListener(exitTouchListener);

        LinearLayout linearLayout = new LinearLayout(activity);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
		// Button height: on screens at least 800 pixels tall the scaled 46 is cut by 12, so a
		// height of 800 gives 76 - 12 = 64.
		int h=0;
		if(RootScreen.screenHeight>=800){
			 h = scaleHeight(46)-12;
		}else{
			 h = scaleHeight(46);
		}
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(scaleWidth(58),h );
		// Value of the website string resource. Only the exact text "true" adds infoButton to the
		// row.
		String variable = activity.getString(R.string.website);
		// Only the home button, first in the row, gets the smaller left margin of scaled 3.
		params.leftMargin=scaleWidth(3);
		if(RootScreen.screenHeight>=800){
			params.topMargin = scaleHeight(4);	
		}else{
			params.topMargin = scaleHeight(2);		
		}
        linearLayout.addView(homeButton, params);
		// One LayoutParams, with a left margin of scaled 6, is shared by every button after the
		// home button.
		params = new LinearLayout.LayoutParams(scaleWidth(58), h);		
		System.out.println("底部按钮 ：：：："+scaleWidth(58)+"<<..>>"+h);
		params.leftMargin = scaleWidth(6);
		if(RootScreen.screenHeight>=800){
			params.topMargin = scaleHeight(4);	
		}else{
			params.topMargin = scaleHeight(2);		
		}
		linearLayout.addView(shelfButton, params);
		linearLayout.addView(downloadButton, params);
		if(variable!=null&&variable.equals("true")){
			linearLayout.addView(infoButton, params);
		}
		linearLayout.addView(accountButton, params);
		linearLayout.addView(exitButton, params);
		addView(linearLayout);
		// Swaps in the selected image for the active tab. A tabIndex with no case here leaves
		// every button unselected.
		switch (tabIndex) {
		case TAB_HOME:
			homeButton.setBackgroundResource(R.drawable.indexselect);
			RootScreen.activity=this.activity;
			break;
		case TAB_BOOKSHELF:
			shelfButton.setBackgroundResource(R.drawable.shelfselect);
			break;
		case TAB_DOWNLOADCATALOG:
			downloadButton.setBackgroundResource(R.drawable.downselect);
			break;
		case TAB_ACCOUNT:
			accountButton.setBackgroundResource(R.drawable.accountselect);
			break;
		default:
			break;
		}
	}

   	private static int scaleHeight(int h) {
		
		// Integer division runs before Math.round, so the result is truncated: a screen height of
		// 800 gives 800*46/480 = 76 rather than 76.67.
		return Math.round((RootScreen.screenHeight * h) / 480);
	}

	private static int scaleWidth(int w) {
		
		// Same scaling across a 320-pixel reference width: a screen width of 480 gives 480*58/320
		// = 87.
		return Math.round((RootScreen.screenWidth * w) / 320);
	}
}
