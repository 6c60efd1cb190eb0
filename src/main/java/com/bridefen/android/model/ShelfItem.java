package com.bridefen.android.model;

import java.util.List;

/**
 * Strings default to "", but chapters stays null until set.
 */
public final class ShelfItem {
	private String packageId = "";
	private String name = "";
	private String cover = "";
	private String author = "";
	private String publisher = "";
	private String description = "";
	private float rating = 0;
	private int pageCount = 0;
	private String tag = "";
	private List chapters = null;

	private String format = "";
	private String size = "";
	private String key = "";
	private String coverSource = "";
	private String path = "";

	public ShelfItem() {

	}

	public final String getPackageId() {
		return packageId;
	}

	public final void setChapters(List chapters2) {
		chapters = chapters2;
	}

	public final void setPackageId(String packageId) {
		this.packageId = packageId;
	}

	public final void setRating(float rating) {
		this.rating = rating;
	}

	public final void setPageCount(int pageCount) {
		this.pageCount = pageCount;
	}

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

	public final void setDescription(String description) {
		this.description = description;
	}

	public final String getCover() {
		return cover;
	}

	public final void setCoverSource(String cover) {
		this.coverSource = cover;
	}

	public final String getSize() {
		return size;
	}

	public final void setCover(String cover) {
		this.cover = cover;
	}

	/**
	 * Returns the stored list itself, so changes made through it show up in this item.
	 */
	public final List getChapters() {
		return chapters;
	}

	public final void setKey(String key) {
		this.key = key;
	}

	public final void setPublisher(String publisher) {
		this.publisher = publisher;
	}

	public final void setTag(String tag) {
		this.tag = tag;
	}

	public final void setFormat(String format) {
		this.format = format;
	}

	public final void setSize(String size) {
		this.size = size;

	}

	public final void setPath(String path) {
		this.path = path;
	}
}
