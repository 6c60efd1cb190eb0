/*
 * Starts initialization from the UI thread. It shows a progress dialog, runs InitThread in the
 * background with a shared DownloadTaskState, and after 10 ms schedules StateCheckTask with that
 * same state and a ConnectHandler that holds the dialog.
 */
package com.bridefen.android.screen;

import android.app.ProgressDialog;

import java.util.Timer;

final class InitTask implements Runnable {
	final InitScreen screen;

	InitTask(InitScreen screen) {
		this.screen = screen;
	}

	public final void run() {
		DownloadTaskState state = new DownloadTaskState(this);
		ProgressDialog progressDialog = ProgressDialog.show(this.screen, null, "正在初始化  . . .");
		ConnectHandler taskHandler = new ConnectHandler(this, state, progressDialog);
		new InitThread(this, state).start();
		new Timer().schedule(new StateCheckTask(this, state, taskHandler), 10L);
	}
}
