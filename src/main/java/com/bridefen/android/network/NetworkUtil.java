/*
 * Maps the connectivity service's active network to a small code.
 */
package com.bridefen.android.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态：1 WIFI，2 移动网络，3 无可用连接
 */
public class NetworkUtil {

	public static int getNetworkType(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		// No active network and one that is not yet connected both give 3.
		if (info == null || !info.isConnected()) {
			return 3;
		}
		// Any other connected type also gives 2.
		return info.getType() == ConnectivityManager.TYPE_WIFI ? 1 : 2;
	}
}
