/*
 * Two independent static lookups, each asking a system service through the given context and
 * turning a null answer into an empty string, so callers never get null back.
 */
package com.bridefen.android.device;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

/**
 * 设备标识：IMEI与MAC地址，平台不提供时为""
 */
public class DeviceInfo {

	public static String getImei(Context context) {
		try {
			TelephonyManager manager = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			String imei = manager.getDeviceId();
			return imei == null ? "" : imei;
		} catch (SecurityException e) {
			// A missing phone-state permission ends here and gives "" just as a null ID does.
			return "";
		}
	}

	public static String getMac(Context context) {
		// The service is taken from the application context, so the Wi-Fi manager is not tied to a
		// caller's activity.
		WifiManager manager = (WifiManager) context.getApplicationContext()
				.getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = manager.getConnectionInfo();
		String mac = info == null ? null : info.getMacAddress();
		return mac == null ? "" : mac;
	}
}
