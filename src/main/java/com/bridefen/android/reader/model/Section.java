package com.bridefen.android.reader.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Entry of a node's section list. Every field keeps the Java default of 0 or null until its setter
 * runs.
 */
public final class Section {

	private List groups;

	private int count;

	private int depth;

	private int order;

	private String title;
	private String href;
	private String text;
	private int index;
	private String source;

	public final int getIndex() {
		return index;
	}
	public final void setIndex(int index) {
		this.index = index;
	}
	public final void addGroup(Group group) {
		if (groups == null) groups = new ArrayList();
		groups.add(group);
	}
	public final void setTitle(String title) {
		this.title = title;
	}
	public final void setDepth(int depth) {
		this.depth = depth;
	}
	public final void setHref(String href) {
		this.href = href;
	}
	public final int getOrder() {
		return order;
	}
	public final void setOrder(int order) {
		this.order = order;
	}
	public final void setText(String text) {
		this.text = text;
	}
	public final int getCount() {
		return count;
	}
	public final void setCount(int count) {
		this.count = count;
	}
	public final void setSource(String source) {
		this.source = source;
	}
	public final String getTitle() {
		return title;
	}
	public final String getHref() {
		return href;
	}
	public final String getText() {
		return text;
	}
	public final int getDepth() {
		return depth;
	}
	/**
	 * Null until the first addGroup, so callers must check it before iterating.
	 */
	public final List getGroups() {
		return groups;
	}
}
