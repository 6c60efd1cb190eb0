package com.bridefen.android.screen;

/**
 * Starts not ready with progress 0; the task is only stored.
 */
final class DownloadTaskState {
	private InitTask page;
	boolean ready;
	int progress;

	DownloadTaskState(InitTask task) {
		this.page = task;
		this.ready = false;
		this.progress = 0;
	}
}
