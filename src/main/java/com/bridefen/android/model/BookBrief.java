package com.bridefen.android.model;

/**
 * Fields start as "" or 0 so an unfilled brief has no null strings.
 */
public final class BookBrief {
	private String name = "";
	private String cover = "";
	private String author = "";
	private String publisher = "";
	private float rating = 0;
	private String description = "";

	public final String getName() {
		return name;
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final String getAuthor() {
		return author;
	}

	public final void setAuthor(String author) {
		this.author = author;
	}

	public final String getDescription() {
		return description;
	}

	public final void setCover(String cover) {
		this.cover = cover;
	}

	public final void setPublisher(String publisher) {
		this.publisher = publisher;
	}

	public final void setDescription(String description) {
		this.description = description;
	}
}
