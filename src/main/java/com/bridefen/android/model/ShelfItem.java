/*
 * Holds a bookshelf entry: its identity, display text, rating data, chapter list and extra string
 * attributes. BookDao stores and fills only packageId, name, author, description and cover;
 * callers set the other fields through setters, and several of those fields have no getter.
 */
package com.bridefen.android.model;

import java.util.List;

public final class ShelfItem {
	/**
	 * String fields default to "", so an item that BookDao returns for a missing row has
	 * getPackageId() equal to "".
	 */
	private String packageId = "";
	private String name = "";
	private String cover = "";
	private String author = "";
	private String channels = "";
	private String description = "";
	private float score = 0;
	private int scoreCount = 0;
	private String hit = "";
	/**
	 * Null until setChapters is called. The setter keeps the caller's list reference, so later
	 * changes to that list show through getChapters().
	 */
	private List chapters = null;

	private String comment = "";
	private String date = "";
	private String type = "";
	private String icon = "";
	private String remark = "";

	/**
	 * BookDao builds items with this constructor and then fills them through the setters.
	 */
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

	public final void setScore(float score) {
		this.score = score;
	}

	public final void setScoreCount(int scoreCount) {
		this.scoreCount = scoreCount;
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

	public final void setIcon(String icon) {
		this.icon = icon;
	}

	public final String getDate() {
		return date;
	}

	public final void setCover(String cover) {
		this.cover = cover;
	}

	public final List getChapters() {
		return chapters;
	}

	public final void setType(String type) {
		this.type = type;
	}

	public final void setChannels(String channels) {
		this.channels = channels;
	}

	public final void setHit(String hit) {
		this.hit = hit;
	}

	public final void setComment(String comment) {
		this.comment = comment;
	}

	public final void setDate(String date) {
		this.date = date;

	}

	public final void setRemark(String remark) {
		this.remark = remark;
	}
}
