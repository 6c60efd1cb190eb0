package com.bridefen.android.reader.model;

import java.util.ArrayList;
import java.util.List;

public final class Layout {

	private List items = null;

	private int left = 0;
	private int top = 0;
	/**
	 * Box defaults to 320 by 480 at origin 0,0, like the other layout records.
	 */
	private int width = 320;
	private int height = 480;

	public final int getLeft() {
		return left;
	}
	public final void setLeft(int left) {
		this.left = left;
	}
	public final void addItem(Property item) {
		if (items == null) items = new ArrayList();
		this.items.add(item);
	}
	public final int getTop() {
		return top;
	}
	public final void setTop(int top) {
		this.top = top;
	}
	/**
	 * Null until the first addItem. The entries are key/value Property pairs.
	 */
	public final List getItems() {
		return items;
	}
	public final int getWidth() {
		return width;
	}
	public final void setWidth(int width) {
		this.width = width;
	}
	public final int getHeight() {
		return height;
	}
	public final void setHeight(int height) {
		this.height = height;
	}
}
