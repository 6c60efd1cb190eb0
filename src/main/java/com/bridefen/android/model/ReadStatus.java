package com.bridefen.android.model;

/**
 * Channel starts as "" and the counters at 0, so getChannel is non-null unless null is set.
 */
public final class ReadStatus {
	private String channel = "";
	private int total = 0;
	private int result = 0;
	private int start = 0;

	public final String getChannel() {
		return channel;
	}

	public final void setTotal(int value) {
		total = value;
	}

	public final void setChannel(String channel) {
		this.channel = channel;
	}

	public final int getTotal() {
		return total;
	}

	public final void setResult(int result) {
		this.result = result;
	}

	public final void setStart(int value) {
		start = value;
	}
}
