/*
 * Worker loop behind DownloadService. While any task waits at status 0, it picks the first waiting
 * task in list order and asks the service for one downloadChunk pass. When the reply is 206 and
 * the byte count has reached the total less one, it hands the task to
 * DownloadTaskManager.startTask, whose status 2 stops the task counting as pending. A stop request
 * ends the whole loop, and running is cleared on exit so that onStart can launch a new thread.
 */
package com.bridefen.android.service;

import android.content.Context;
import android.os.Bundle;

import java.net.HttpURLConnection;
import java.util.Iterator;

final class DownloadThread extends Thread {

	private DownloadService service;

	private Context context;

	public DownloadThread(DownloadService service, Context context) {
		super();
		this.service = service;
		this.context = context;
	}

	public final void run() {
		if (!DownloadService.running) {
			DownloadService.running = true;
			if (DownloadTaskManager.getInstance(context).getTasks() != null
					&& DownloadTaskManager.getInstance(null).getTasks()
							.size() > 0) {
				// 执行下载
				while (DownloadTaskManager.getInstance(context).countPending() > 0) {

					// Cleared at the top of each pass, so only a stop raised during downloadChunk
					// ends the loop.
					DownloadService.stopRequested = false;

					Iterator iterator = DownloadTaskManager.getInstance(context)
							.getTasks().iterator();

					DownloadTask task = null;
					while (iterator.hasNext()) {

						DownloadTask candidate = (DownloadTask) iterator.next();
						// 等待下载的任务
						if (candidate.getStatus() == 0) {
							task = candidate;
							break;
						}

					}

					if (task != null) {
						try {
							Bundle info = service.downloadChunk(task, context);
							int code = info.getInt("HTTPCODE");
							// 下载完毕
							if (code == HttpURLConnection.HTTP_PARTIAL
									&& (task.getDownloadedBytes() >= task.getTotalSize() - 1)) {
								DownloadTaskManager.getInstance(context).startTask(
										task.getId(), context);
							}
							
							if(DownloadService.stopRequested){
								break;
							}
						} catch (Exception e) {

						}
					}
				}
			}

			// 下载线程结束
			DownloadService.running = false;
		}
	}
}
