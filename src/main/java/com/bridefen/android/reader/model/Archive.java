package com.bridefen.android.reader.model;

import java.util.List;

public final class Archive {

	private List entries = null;
	private List tags = null;
	/**
	 * Label starts empty rather than null.
	 */
	private String label = "";
	
	public final void setLabel(String label) {
		this.label = label;
	}
}
