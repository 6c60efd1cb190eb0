/*
 * Represents one entry in a tree of links, with href, title, thumbnail, media type, id and a
 * first-page flag. Links nest through addChild, which appends one child at a time to the parent's
 * list, so children keep their insertion order.
 */
package com.bridefen.android.reader.model;

import java.util.ArrayList;
import java.util.List;

/***
 * 文章的连接
 *
 */
public final class Link {

	private String href;
	private String title;
	private String thumbnail;
	/**
	 * Stays false unless setFirstPage is called.
	 */
	private boolean firstPage;
	private String mediaType;
	private String id;
	/**
	 * Null until the first addChild, so a leaf link returns null from getChildren rather than an
	 * empty list.
	 */
	private List children;

	public final List getChildren() {
		return children;
	}

	/**
	 * Duplicates are kept: the same Link added twice appears twice in the list.
	 */
	public final void addChild(Link child) {
		if (children == null) {
			children = new ArrayList();
		}
		children.add(child);
	}

	public final void setTitle(String title) {
		this.title = title;
	}

	public final void setFirstPage(boolean firstPage) {
		this.firstPage = firstPage;
	}

	public final String getTitle() {
		return title;
	}

	public final void setId(String id) {
		this.id = id;
	}

	public final void setThumbnail(String thumbnail) {
		this.thumbnail = thumbnail;
	}

	public final boolean isFirstPage() {
		return firstPage;
	}

	public final String getId() {
		return id;
	}

	public final void setHref(String href) {
		this.href = href;
	}

	public final String getThumbnail() {
		return thumbnail;
	}

	public final void setMediaType(String mediaType) {
		this.mediaType = mediaType;
	}

	public final String getHref() {
		return href;
	}

	public final String getMediaType() {
		return mediaType;
	}
}
