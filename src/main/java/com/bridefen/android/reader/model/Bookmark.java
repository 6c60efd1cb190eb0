package com.bridefen.android.reader.model;

/**
 * Source stays null and repeat stays 0 until they are set.
 */
public final class Bookmark {

	private String source = null;
	private int repeat = 0;
	
	public final String getSource() {
		return source;
	}
	public final void setRepeat(int repeat) {
		this.repeat = repeat;
	}
	public final void setSource(String source) {
		this.source = source;
	}
	public final int getRepeat() {
		return repeat;
	}
}
