/*
 * Runs once at launch to fill process-wide request headers and screen sizes, then hands control to
 * InitScreen and finishes itself. onCreate builds the agent header from the device brand, model
 * and OS release plus two string resources, and stores the channel code and a temp directory under
 * the app's data folder. While ReaderSettings.displayMode is still 0, it also reads the display
 * metrics and builds the refers header from the IMEI, the MAC and the screen height and width.
 * These values live in static fields of StoragePaths and RootScreen, which other classes read
 * later.
 */
package com.bridefen.android.screen.phone.zgjjzk;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Window;
import android.widget.LinearLayout;

import com.bridefen.android.device.DeviceInfo;
import com.bridefen.android.model.StoragePaths;
import com.bridefen.android.reader.mainfile.ReaderSettings;
import com.bridefen.android.screen.InitScreen;
import com.bridefen.android.screen.RootScreen;

/**
 * 初始化程序入口
 * 
 */
public class Init extends Activity {

	private String logTag = "Init";

	/**
	 * Set to 1 at the end of onCreate; nothing in the code shown here resets it.
	 */
	public static int initialized = 0;

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		LinearLayout contentView = new LinearLayout(Init.this);

		// User-Agent
		DeviceInfo deviceInfo = new DeviceInfo();
		String model = android.os.Build.MODEL;
		String brand = android.os.Build.BRAND;
		String platform = android.os.Build.VERSION.RELEASE;

		// Example: brand "abc", model "X1" and release "4.0" give "abc/X1;android/4.0", which the
		// next step extends with ";", the client type, "/" and the version.
		String agentStr = brand + "/" + model + ";" + "android" + "/"
				+ platform;

		StoragePaths.agentHeader = agentStr + ";"
				+ this.getString(R.string.Client_Type) + "/"
				+ this.getString(R.string.Version_Num);

		Log.d(logTag, ">>>>>>>>>>>" + StoragePaths.agentHeader);
		// 渠道号
		StoragePaths.mcpHeader = this.getString(R.string.channel_code);

		StoragePaths.appTempDir = "/data/data/" + this.getPackageName() + "/temp/";
		// 屏幕尺寸
		if (ReaderSettings.displayMode == 0) {
			DisplayMetrics display = new DisplayMetrics();
			this.getWindowManager().getDefaultDisplay().getMetrics(display);
			RootScreen.screenHeight = display.heightPixels;
			RootScreen.screenWidth = display.widthPixels;
			ReaderSettings.displayMode = display.densityDpi;
			String imei = DeviceInfo.getImei(this);
			// A null or empty ID still keeps its "IMEI," or "MAC," prefix so the header keeps its
			// shape, e.g. "IMEI,/MAC,;800*480".
			if (imei == null || imei.equals("")) {
				imei = "IMEI,";
			} else {
				imei = "IMEI," + imei;
			}
			String mac = DeviceInfo.getMac(this);
			if (mac == null || mac.equals("")) {
				mac = "MAC,";
			} else {
				mac = "MAC," + mac;
			}

			StoragePaths.refersHeader = imei + "/" + mac + ";"
					+ RootScreen.screenHeight + "*" + RootScreen.screenWidth;

			Log.d(logTag, ">>>>>>>>>>>" + StoragePaths.refersHeader);

		}

		// requestWindowFeature must come before setContentView, which is why the layout is
		// attached last.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		Intent intent = new Intent(Init.this, InitScreen.class);

		startActivity(intent);

		// finish only schedules teardown, so the remaining lines still run: the flag is set and
		// the empty layout is attached before the activity closes.
		this.finish();

		initialized = 1;
		this.setContentView(contentView);
	}

}
