/*
 * Holds one key/value string pair, both starting empty; Layout stores these as its parameters.
 */
package com.bridefen.android.reader.model;

public final class Property {

	private String key = "";
	private String value = "";
	
	public final String getKey() {
		return key;
	}
	public final void setKey(String key) {
		this.key = key;
	}
	public final String getValue() {
		return value;
	}
	public final void setValue(String value) {
		this.value = value;
	}
}
