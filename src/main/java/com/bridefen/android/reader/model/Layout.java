/*
 * Describes a rectangular layout area with left, top, width and height, plus an ordered list of
 * Property key/value parameters. The area defaults to origin 0,0 with size 320 by 480, so an
 * untouched layout still covers a nonzero region.
 */
package com.bridefen.android.reader.model;

import java.util.ArrayList;
import java.util.List;

public final class Layout {

	private List params = null;

	private int left = 0;
	private int top = 0;
	private int width = 320;
	private int height = 480;

	public final int getLeft() {
		return left;
	}
	public final void setLeft(int left) {
		this.left = left;
	}
	/**
	 * Creates the parameter list on first use. Parameters keep insertion order, and a repeated key
	 * is stored again rather than replacing the earlier entry.
	 */
	public final void addParam(Property param) {
		if (params == null) params = new ArrayList();
		this.params.add(param);
	}
	public final int getTop() {
		return top;
	}
	public final void setTop(int top) {
		this.top = top;
	}
	/**
	 * Null until the first addParam. The entries are key/value Property pairs.
	 */
	public final List getParams() {
		return params;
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
