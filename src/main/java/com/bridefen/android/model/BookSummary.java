package com.bridefen.android.model;

public final class BookSummary {
	private String path = "";
	private String name = "";
	private String author = "";
	private String cover = "";
	private float progress = 0;

	public final String getName() {
		return name;
	}

	public final void setProgress(float progress) {
		this.progress = progress;
	}

	public final void setPath(String path) {
		this.path = path;
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final void setAuthor(String author) {
		this.author = author;
	}

	public final void setCover(String cover) {
		this.cover = cover;
	}
}
