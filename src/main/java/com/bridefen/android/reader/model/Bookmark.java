package com.bridefen.android.reader.model;

/**
 * Label stays null and index stays 0 until they are set.
 */
public final class Bookmark {

	private String label = null;
	private int index = 0;
	
	public final String getLabel() {
		return label;
	}
	public final void setIndex(int index) {
		this.index = index;
	}
	public final void setLabel(String label) {
		this.label = label;
	}
	public final int getIndex() {
		return index;
	}
}
