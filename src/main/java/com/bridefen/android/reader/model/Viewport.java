package com.bridefen.android.reader.model;

/**
 * Visible area. It starts at 0,0 with size 320 by 480 and an empty source, so an unset viewport
 * still has a nonzero size.
 */
public final class Viewport {

	private int left = 0;
	private int top = 0;
	private int width = 320;
	private int height = 480;
	private String source = "";
	
	public final int getLeft() {
		return left;
	}
	public final void setLeft(int left) {
		this.left = left;
	}
	public final void setSource(String source) {
		this.source = source;
	}
	public final int getTop() {
		return top;
	}
	public final void setTop(int top) {
		this.top = top;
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
	public final String getSource() {
		return source;
	}
}
