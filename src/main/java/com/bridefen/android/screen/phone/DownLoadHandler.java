/*
 * Updates the download page on the thread that owns this handler's Looper, driven by messages
 * whose "status" int is 264 or 265. For 264 it removes each id in DownLoadPage.downloadItems that
 * still has a view in RootScreen.downloadViews, and shows a completion toast for it. For 265 it
 * walks the keys of RootScreen.downloadViews, pushes progress for keys that match a task in
 * DownLoadPage.downloadManager, and retires views whose task is gone. Both paths interrupt
 * page.worker and stop RootScreen.serviceIntent once downloadViews is empty.
 */
package com.bridefen.android.screen.phone;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.bridefen.android.cache.BookDao;
import com.bridefen.android.screen.DownloadItemView;
import com.bridefen.android.screen.RootScreen;
import com.bridefen.android.screen.phone.zgjjzk.R;
import com.bridefen.android.service.DownloadTask;

import java.util.Enumeration;
import java.util.Iterator;

final class DownLoadHandler extends Handler {
	private DownLoadPage page;

	DownLoadHandler(DownLoadPage p) {
		this.page = p;
	}

	public void handleMessage(Message msg) {
		switch (msg.getData().getInt("status")) {
		
		case 264:
			for (Iterator<Integer> it = DownLoadPage.downloadItems.iterator(); it
					.hasNext();) {
				int taskId = it.next();
				// Ids without a view are skipped, so no toast or removal happens for them.
				if (RootScreen.downloadViews.get(taskId) == null) {
					continue;
				}
				Toast.makeText(
						RootScreen.parentActivity,
						((DownloadItemView) RootScreen.downloadViews
								.get(taskId)).getTitle()
								+ page.getString(R.string.download_over),
						Toast.LENGTH_SHORT).show();
				page.taskListLayout.removeView((DownloadItemView) RootScreen.downloadViews
						.get(taskId));
				RootScreen.downloadViews.remove(taskId);
				// downloadItems is copy-on-write: the loop walks a snapshot, so the id is removed
				// from the list itself.
				DownLoadPage.downloadItems.remove(Integer.valueOf(taskId));
				// invalidate redraws on this thread, and postInvalidate queues another redraw.
				page.scrollView.invalidate();
				page.scrollView.postInvalidate();
			}
			// 当下载列表中已无下载条目时中断刷新线程
			if (RootScreen.downloadViews.size() == 0
					&& !page.worker.isInterrupted()) {
				page.worker.interrupt();
				page.stopService(RootScreen.serviceIntent);
			}
			break;
			
		case 265:
			// 如果刷新线程未被中断
			if (!Thread.currentThread().isInterrupted()) {
				// 获取当前页面下载视图集合的key值
				Enumeration downloadkeys = RootScreen.downloadViews.keys();
				// Thread.currentThread() in the check above is the thread running this handler,
				// not page.worker.
				Integer key = null;
				DownloadTask task = null;
				// flag records whether the current key matched a task, and it is cleared after
				// each key.
				boolean flag = false;
				while(downloadkeys.hasMoreElements()) { // 判断是否有新增下载任务
					key = (Integer) downloadkeys.nextElement();
					for (Iterator<DownloadTask> itor = DownLoadPage.downloadManager
							.getTasks().iterator(); itor.hasNext();) { // 循环查找与key值相符合的下载任务
						task = itor.next();
						if (task.getId() == key) {
							flag = true;
							break;
						}
					}
					if (flag) {
						// 如果有，更新下载进度
						int total;
						int downloaded;
						total = task.getTotalSize();
						downloaded = task.getDownloadedBytes();
						// Statuses 0 to 4 are passed on unchanged as the third updateProgress
						// argument; any other status leaves the view as it is.
						switch (task.getStatus()) {
						case 0:
							((DownloadItemView) RootScreen.downloadViews.get(key)).updateProgress(
									downloaded, total, 0);
							break;
						case 1:
							((DownloadItemView) RootScreen.downloadViews.get(key)).updateProgress(
									downloaded, total, 1);
							break;
						case 2:
							((DownloadItemView) RootScreen.downloadViews.get(key)).updateProgress(
									downloaded, total, 2);
							break;
						case 3:
							((DownloadItemView) RootScreen.downloadViews.get(key)).updateProgress(
									downloaded, total, 3);
							break;
						case 4:
							((DownloadItemView) RootScreen.downloadViews.get(key)).updateProgress(
									downloaded, total, 4);
							break;
						}
					}else {
						// 如果下载任务已经被删除或者取消下载
						if (RootScreen.downloadViews.get(key) == null) {
							// 当下载列表中已无下载条目时中断刷新线程
							if (RootScreen.downloadViews.size() == 0
									&& !page.worker.isInterrupted()) {
								page.worker.interrupt();
								page.stopService(RootScreen.serviceIntent);
								// This break leaves the loop over keys and ends this message's
								// pass.
								break;
							}
							continue;
						}
						// 删除下载完成的任务,并提示下载完成
						if (!page.worker.isInterrupted()) { // 判断刷新线程是否已被中断
							((DownloadItemView) RootScreen.downloadViews
									.get(key)).deleteButton.performClick();
							// The unzipped-item cache is read from BookDao only while
							// RootScreen.cache is null, and the DAO is closed right after.
							if (RootScreen.cache == null) {
								BookDao dao = new BookDao(page);
								RootScreen.cache = dao.findUnzippedItems();
								dao.close();
							}
							// Only items whose task id, as a string, is in the cache get the
							// completion toast and the refresh.
							if (RootScreen.cache != null
									&& RootScreen.cache
											.containsKey(((DownloadItemView) RootScreen.downloadViews
													.get(key)).getTaskId()
													+ "")) {
								Toast
										.makeText(
												RootScreen.parentActivity,
												((DownloadItemView) RootScreen.downloadViews
														.get(key)).getTitle()
														+ page
																.getString(R.string.download_over),
												Toast.LENGTH_SHORT).show();
								// The page is refreshed only when it is the current
								// RootScreen.parentActivity.
								if (RootScreen.parentActivity == page) {
									page.refresh();
								}
							}
							// The view is dropped from downloadViews whether or not the toast was
							// shown.
							RootScreen.downloadViews.remove(key);
						}
					}
					flag = false; // 初始化标记量
				}
			}
			break;
		default:
			break;
		}
		super.handleMessage(msg);
	}
}
