package com.bridefen.android.screen;

/**
 * Starts not ready with retry count 0; the task is only stored.
 */
final class DownloadTaskState {
	private InitTask owner;
	boolean ready;
	int retries;

	DownloadTaskState(InitTask owner) {
		this.owner = owner;
		this.ready = false;
		this.retries = 0;
	}
}
