package com.bridefen.android.reader.model;

public final class Widget {

	/**
	 * Position defaults to 0,0 and size to 320 by 480. Name and value start empty, and the numeric
	 * limits start at 0.
	 */
	private int x = 0;
	private int y = 0;
	private int width = 320;
	private int height = 480;
	private String name = "";
	private String value = "";//值
	private int tabIndex = 0;//索引
	private int maxLength = 0;
	private int rows = 0;
	private int cols = 0;
	
	public final void setX(int x) {
		this.x = x;
	}
	public final void setName(String name) {
		this.name = name;
	}
	/**
	 * Valid only when rows and cols both exceed 1. With the 0 defaults a widget is invalid, and so
	 * are rows 2 with cols 1; rows 2 with cols 2 is valid.
	 */
	public final boolean isValid() {
		if (rows <= 1 || cols <= 1) {
			return false;
		}
		return true;
	}
	public final int getX() {
		return x;
	}
	public final void setY(int y) {
		this.y = y;
	}
	public final void setValue(String value) {
		this.value = value;
	}
	public final int getY() {
		return y;
	}
	public final void setWidth(int width) {
		this.width = width;
	}
	public final int getWidth() {
		return width;
	}
	public final void setHeight(int height) {
		this.height = height;
	}
	public final int getHeight() {
		return height;
	}
	public final void setTabIndex(int tabIndex) {
		this.tabIndex = tabIndex;
	}
	public final String getName() {
		return name;
	}
	public final void setMaxLength(int maxLength) {
		this.maxLength = maxLength;
	}
	public final String getValue() {
		return value;
	}
	public final void setRows(int rows) {
		this.rows = rows;
	}
	public final int getTabIndex() {
		return tabIndex;
	}
	public final void setCols(int cols) {
		this.cols = cols;
	}
	public final int getMaxLength() {
		return maxLength;
	}
	public final int getRows() {
		return rows;
	}
	public final int getCols() {
		return cols;
	}
}
