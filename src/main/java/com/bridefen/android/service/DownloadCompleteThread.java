/*
 * Finishes a book after its download: it clears the target shelf folder, unpacks the downloaded
 * ".temp" archive into that folder and deletes the archive. It then marks the record unzipped,
 * deletes the download task row and caches the shelf item. Last, it removes the task from the
 * manager's list and records the id on DownLoadPage so the UI can notice that the book is
 * finished.
 */
package com.bridefen.android.service;

import android.content.Context;

import com.bridefen.android.cache.BookDao;
import com.bridefen.android.model.BaseEntity;
import com.bridefen.android.model.ShelfItem;
import com.bridefen.android.model.StoragePaths;
import com.bridefen.android.model.ZipExtractor;
import com.bridefen.android.screen.RootScreen;
import com.bridefen.android.screen.phone.DownLoadPage;

import java.io.File;
import java.util.Iterator;

final class DownloadCompleteThread extends Thread {
	
	private int taskId;
	
	private Context appContext;
	
	public DownloadCompleteThread(Context appContext,int taskId){
		this.taskId = taskId;
		this.appContext = appContext; 
	}
	
	public final void run() {

		try {

			BaseEntity base = new BaseEntity();
			
			// Deleting the folder first means a rerun after an interruption (a task found at
			// status 4 on restart) unpacks into an empty folder rather than on top of a partial
			// one.
			base.deleteFile(new File(StoragePaths.hiddenShelfDir+taskId));
			new ZipExtractor(2049).extractTo(StoragePaths.downloadDir+taskId+".temp",StoragePaths.hiddenShelfDir+taskId);
			base.deleteFile(new File(StoragePaths.downloadDir+taskId+".temp"));
			
		
			BookDao bookDao = new BookDao(appContext);
			// The shelf item is looked up before the task row is deleted; if it is null, the cache
			// is left untouched.
			ShelfItem item = bookDao.findShelfItem(String.valueOf(taskId));
			bookDao.markUnzipped(taskId, 1);
			bookDao.deleteDownloadTask(taskId);
			if(item != null&& RootScreen.cache != null){
				RootScreen.cache.put(String.valueOf(taskId),item);
			}
			// 通知app解压结束
			Iterator iterator = DownLoadPage.downloadManager.getTasks()
					.iterator();

			// Removing from the manager's CopyOnWriteArrayList during iteration is allowed,
			// because the iterator walks a snapshot; the break stops at the first match.
			while (iterator.hasNext()) {
				DownloadTask task = (DownloadTask) iterator.next();
				if (task.getId() == taskId) {
					DownLoadPage.downloadManager.getTasks().remove(task);
					DownLoadPage.currentTaskId = taskId;
					DownLoadPage.downloadItems.add(taskId);
					break;
				}
			}
			bookDao.close();
			
		} catch (Exception e) {

			// Any failure is only printed, and the steps after it, including removing the task
			// from the list, are skipped.
			e.printStackTrace();
		}	
	}
}
