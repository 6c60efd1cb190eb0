/*
 * Holds a book's descriptive fields (title, author, cover, publisher, summary, tag) together with
 * its rating, page count and hit count, each set through its own setter.
 */
package com.bridefen.android.model;

public final class BookDetail {
	/**
	 * Strings default to "" and numbers to 0, so a detail that is only partly filled still returns
	 * non-null strings and zero counts from its getters.
	 */
	private String title = "";
	private String author = "";
	private String cover = "";
	private String publisher = "";
	private String summary = "";
	private float rating = 0;
	private int pageCount = 0;
	private String tag = "";
	private int hits = 0;

	public final String getTitle() {
		return title;
	}

	public final void setRating(float rating) {
		this.rating = rating;
	}

	public final void setPageCount(int pageCount) {
		this.pageCount = pageCount;
	}

	public final void setTitle(String title) {
		this.title = title;
	}

	public final String getAuthor() {
		return author;
	}

	public final void setHits(int i) {
		hits = i;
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

	public final String getSummary() {
		return summary;
	}

	public final void setPublisher(String publisher) {
		this.publisher = publisher;
	}

	public final float getRating() {
		return rating;
	}

	public final void setSummary(String summary) {
		this.summary = summary;
	}

	public final int getHits() {
		return hits;
	}

	public final void setTag(String tag2) {
		tag = tag2;
	}
}
