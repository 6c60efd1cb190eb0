/*
 * Holds a catalogue entry's code, type, name, parent, cover and rating as plain fields, set
 * through setters and read through a few getters.
 */
package com.bridefen.android.model;

public final class BookBrief {
	/**
	 * String fields start as "", so the getters return a non-null value unless null is passed to a
	 * setter.
	 */
	private String code = "";
	private String type = "";
	private String name = "";
	private String parent = "";
	private float rating = 0;
	private String cover = "";

	public final String getCode() {
		return code;
	}

	public final void setCode(String code) {
		this.code = code;
	}

	public final String getName() {
		return name;
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final String getCover() {
		return cover;
	}

	public final void setType(String type) {
		this.type = type;
	}

	public final void setParent(String parent) {
		this.parent = parent;
	}

	public final void setCover(String cover) {
		this.cover = cover;
	}
}
