/*
 * Handles clicks on a download row's main button by switching on the item's state. State 0 pauses
 * the task and relabels the button with star_down. State 1 resumes the task, starts
 * DownloadService and relabels with stop_down. State 4 shows saving, makes the button unclickable
 * and fixes its background. Any other state does nothing.
 */
package com.bridefen.android.screen;

import android.content.Intent;
import android.view.View;

import com.bridefen.android.screen.phone.DownLoadPage;
import com.bridefen.android.screen.phone.zgjjzk.R;
import com.bridefen.android.service.DownloadService;

final class DownloadButtonClickListener implements View.OnClickListener {
	private DownloadItemView item;

	DownloadButtonClickListener(DownloadItemView item) {
		this.item = item;
	}

	public final void onClick(View v) {
		switch (item.state) {
		case 0:
			DownLoadPage.downloadManager.pauseTask(item.taskId, item.context);
			item.downloadButton.getLabel().setText(
					"    " + item.context.getString(R.string.star_down));
			break;
		case 1:
			DownLoadPage.downloadManager.resumeTask(item.taskId, item.context);
			RootScreen.serviceIntent = new Intent(item.context,
					DownloadService.class);
			RootScreen.serviceIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			item.context.startService(RootScreen.serviceIntent);
			item.downloadButton.getLabel().setText(
					"    " + item.context.getString(R.string.stop_down));
			break;
		case 4:
			item.downloadButton.getLabel().setText(
					"    " + item.context.getString(R.string.saving));
			item.downloadButton.getButton().setClickable(false);
			item.downloadButton.getButton().setBackgroundResource(
					R.drawable.suspend_down_in1);
			break;
		}
	}
}
