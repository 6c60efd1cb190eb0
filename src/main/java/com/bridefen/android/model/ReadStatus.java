package com.bridefen.android.model;

/**
 * Title starts as "" and the counters at 0, so getTitle is non-null unless null is set.
 */
public final class ReadStatus {
	private String title = "";
	private int progress = 0;
	private int max = 0;
	private int offset = 0;

	public final String getTitle() {
		return title;
	}

	public final void setProgress(int value) {
		progress = value;
	}

	public final void setTitle(String title) {
		this.title = title;
	}

	public final int getProgress() {
		return progress;
	}

	public final void setMax(int max) {
		this.max = max;
	}

	public final void setOffset(int value) {
		offset = value;
	}
}
