/*
 * Mutable record of one book download, keyed by the package id. It holds the display name and
 * description, the total and downloaded byte counts, and a status code. In the code shown, 0 means
 * waiting, 1 paused, 2 download finished and 4 unpacking; DownloadTaskManager changes the status
 * and BookDao stores it.
 */
package com.bridefen.android.service;

/**
 * 下载任务模型
 * 
 */
public final class DownloadTask {


	// id
	private int id;// 对应packageId

	// name
	private String name;

	// description
	private String description;

	// 图书总大小
	private int totalSize;

	// 已下载大小
	private int downloadedBytes;

	// 下载状态
	private int status;


	public final int getId() {
		return id;
	}

	public final void setId(int id) {
		this.id = id;
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final String getName() {
		return name;
	}

	public final void setDescription(String description) {
		this.description = description;
	}

	/**
	 * Set from the Content-Range total during a download.
	 */
	public final void setTotalSize(int size) {
		this.totalSize = size;
	}

	public final String getDescription() {
		return description;
	}

	/**
	 * downloadChunk keeps this equal to the length of the task's ".temp" file.
	 */
	public final void setDownloadedBytes(int downloadedBytes) {
		this.downloadedBytes = downloadedBytes;
	}

	public final int getTotalSize() {
		return totalSize;
	}

	public final void setStatus(int status) {
		this.status = status;
	}

	public final int getDownloadedBytes() {
		return downloadedBytes;
	}
	
	public final int getStatus() {
		return status;
	}
}
