package com.bridefen.android.reader.model;

import java.util.List;

public final class Archive {

	private List entries = null;
	private List tags = null;
	/**
	 * Text starts empty rather than null.
	 */
	private String text = "";
	
	public final void setText(String text) {
		this.text = text;
	}
}
