/*
 * Records how far a book has been read: its id, the current chapter and a float percent.
 */
package com.bridefen.android.model;

public final class ReadProgress {
	/**
	 * The chapter and bookId start as null and percent starts at 0.
	 */
	private String chapter = null;
	private float percent = 0;
	private String bookId;

	public final String getBookId() {
		return bookId;
	}

	public final void setPercent(float percent) {
		this.percent = percent;
	}

	public final void setChapter(String chapter) {
		this.chapter = chapter;
	}

	public final void setBookId(String bookId) {
		this.bookId = bookId;
	}
}
