/*
 * Startup activity. If Init has already run, it makes sure the app's storage directories exist and
 * shows a splash background. It then either posts InitTask to run initialization or, when the
 * network type is 3, shows a connection error dialog whose confirm button is handled by
 * ShelfRedirectListener. If Init has not run, it starts Init and finishes itself.
 */
package com.bridefen.android.screen;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Window;
import android.widget.LinearLayout;

import com.bridefen.android.model.StoragePaths;
import com.bridefen.android.network.NetworkUtil;
import com.bridefen.android.network.ServerClient;
import com.bridefen.android.screen.phone.zgjjzk.Init;
import com.bridefen.android.screen.phone.zgjjzk.R;

import java.io.File;

public class InitScreen extends RootScreen {
	private static String TAG = "InitScreen";
	private Runnable initTask = new InitTask(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d(TAG, "当前运行activity");
		if (Init.initialized == 1) {
			// loadingHelper is a static field of RootScreen, so the ServerClient created here is
			// shared by every screen.
			loadingHelper = new ServerClient(InitScreen.this);
			// requestWindowFeature has to come before setContentView, which is called further
			// down.
			requestWindowFeature(Window.FEATURE_NO_TITLE);

			File mainDir = new File(StoragePaths.rootDir);
			// On first run the root is created before its subdirectories, because mkdir creates
			// only one level.
			if (!mainDir.exists()) {
				mainDir.mkdir();
				new File(StoragePaths.baseDir).mkdir();
				new File(StoragePaths.picDir).mkdir();
				new File(StoragePaths.downloadDir).mkdir();
				new File(StoragePaths.infoDir).mkdir();
				new File(StoragePaths.hiddenShelfDir).mkdir();
				new File(StoragePaths.tempDir).mkdir();
			}else {
				// When the root already exists, each subdirectory is created only if missing,
				// which restores any that were deleted.
				File baseDir = new File(StoragePaths.baseDir);
				if(!baseDir.exists()){
					baseDir.mkdir();
				}
				File picDir = new File(StoragePaths.picDir);
				if(!picDir.exists()){
					picDir.mkdir();
				}
				File downloadDir = new File(StoragePaths.downloadDir);
				if(!downloadDir.exists()){
					downloadDir.mkdir();
				}
				File infoDir = new File(StoragePaths.infoDir);
				if(!infoDir.exists()){
					infoDir.mkdir();
				}
				File hiddenDir = new File(StoragePaths.hiddenShelfDir);
				if(!hiddenDir.exists()){
					hiddenDir.mkdir();
				}
				File tempDir = new File(StoragePaths.tempDir);
				if(!tempDir.exists()){
					tempDir.mkdir();
				}
			}
			Log.v(">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>", screenHeight+"^^^"+screenWidth);
			LinearLayout mainLayout = new LinearLayout(InitScreen.this);
			mainLayout.setBackgroundResource(R.drawable.homemark);
			setContentView(mainLayout);

			if (NetworkUtil.getNetworkType(this) != 3) {
				// The Handler belongs to this activity's main looper, so InitTask runs after
				// onCreate returns and the splash is set.
				Handler initHandler = new Handler();
				initHandler.post(this.initTask);
			} else {
				new AlertDialog.Builder(InitScreen.this).setTitle("连接错误，请使用WIFI或3G网络进行连接...").setMessage("即将进入书架页面  . . . ").setPositiveButton(R.string.menu_certain, new ShelfRedirectListener(this)).show();
			}
			Display display = getWindowManager().getDefaultDisplay();
			display.getWidth();
			display.getHeight();
			DisplayMetrics dm = getResources().getDisplayMetrics();
			float density = dm.density; // 屏幕密度（像素比例：0.75/1.0/1.5/2.0）
			float xdpi = dm.xdpi;
			float ydpi = dm.ydpi;
			System.out.println("我的：---->" + density + "--" + xdpi + "--" + ydpi);
		} else {
			// Initialization has not been done yet, so control passes to Init and this screen is
			// removed from the back stack.
			startActivity(new Intent(InitScreen.this, Init.class));
			finish();
		}
	}
}
