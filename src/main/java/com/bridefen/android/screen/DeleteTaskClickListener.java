/*
 * Deletes one download entry when its delete control is clicked. The task is paused unless the
 * item's state is 1, and is then cancelled. Its file under StoragePaths.hiddenShelfDir is removed
 * and the row leaves its LinearLayout parent. DownloadService is started again only when
 * downloadManager still counts pending tasks.
 */
package com.bridefen.android.screen;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.bridefen.android.model.StoragePaths;
import com.bridefen.android.screen.phone.DownLoadPage;
import com.bridefen.android.service.DownloadService;

import java.io.File;

final class DeleteTaskClickListener implements View.OnClickListener {
	private DownloadItemView item;

	DeleteTaskClickListener(DownloadItemView item) {
		this.item = item;
	}

	public final void onClick(View v) {
		if (this.item.state != 1) {
			DownLoadPage.downloadManager.pauseTask(this.item.taskId,
					this.item.context);
		}
		DownLoadPage.downloadManager.cancelTask(this.item.taskId, this.item.context);
		// 从sd卡中删除该图书
		File file = new File(StoragePaths.hiddenShelfDir + this.item.taskId);
		// The file name is the bare task id, so a task whose file was never written simply skips
		// the delete.
		if (file.exists()) {
			file.delete();
		}
		LinearLayout parent = (LinearLayout) this.item.getParent();
		// getParent is null when the row is already detached, and removal is then skipped.
		if (parent != null) {
			parent.removeView(this.item);
		}
		// 下载管理器中还有任务时启动DownloadService
		if (DownLoadPage.downloadManager.countPending() > 0) {
			RootScreen.serviceIntent = new Intent(item.context,DownloadService.class);
			RootScreen.serviceIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			this.item.context.startService(RootScreen.serviceIntent);
		}
	}
}
