/*
 * Holds a status, id, name, email and a float currency value; only the id has a getter.
 */
package com.bridefen.android.model;

public final class BookSummary {
	/**
	 * Strings start as "", so getId() returns "" until setId is called.
	 */
	private String status = "";
	private String id = "";
	private String name = "";
	private String email = "";
	private float currency = 0;

	public final String getId() {
		return id;
	}

	public final void setCurrency(float currency) {
		this.currency = currency;
	}

	public final void setStatus(String status) {
		this.status = status;
	}

	public final void setId(String id) {
		this.id = id;
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final void setEmail(String email) {
		this.email = email;
	}
}
