/*
 * Dialog button handler that finishes the Activity held by the given ServerClient's context, but
 * only when the status code is 200; for any other code the click adds nothing to the dialog's own
 * dismissal.
 */
package com.bridefen.android.network;

import android.app.Activity;
import android.content.DialogInterface;

/** 定制事件 */
final class FinishClickListener implements DialogInterface.OnClickListener {
	private final boolean finish;
	private final int code;
	private ServerClient client;

	FinishClickListener(ServerClient client, int code, boolean finish) {
		this.client = client;
		this.code = code;
		this.finish = finish;
	}

	/** 为按钮创建事件响应机制 */
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		if (code == 200) {
			if (finish) {
				((Activity) (client.context)).finish();
			}
			((Activity) (client.context)).finish();
		}
	}
}
