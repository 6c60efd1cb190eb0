/*
 * Holds one form control's type, which is "checkbox" until setType replaces it.
 */
package com.bridefen.android.reader.model;

public final class FormControl {

	private String type = "checkbox";

	public final void setType(String type) {
		this.type = type;
	}
}
