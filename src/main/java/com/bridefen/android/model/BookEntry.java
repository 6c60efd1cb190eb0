/*
 * Holds a listed book's name, author, cover, fee, score and status.
 */
package com.bridefen.android.model;

public final class BookEntry {
	private String name;
	private String author;
	private String cover;
	/**
	 * Fee and score are boxed Float with no initializer, so getFee() returns null until setFee
	 * runs, and unboxing that null into a float throws NullPointerException. The strings also
	 * start as null.
	 */
	private Float fee;
	private Float score;
	private int status;

	public final String getName() {
		return name;
	}

	public final void setStatus(int status) {
		this.status = status;
	}

	public final void setScore(Float score) {
		this.score = score;
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final Float getFee() {
		return fee;
	}

	public final void setFee(Float fee) {
		this.fee = fee;
	}

	public final void setAuthor(String author) {
		this.author = author;
	}

	public final String getCover() {
		return cover;
	}

	public final void setCover(String cover) {
		this.cover = cover;
	}
}
