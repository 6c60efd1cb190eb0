package com.bridefen.android.reader.model;

public final class Widget {

	/**
	 * Position defaults to 0,0 and size to 320 by 480. Source and action type start empty, and the
	 * float area starts at 0.
	 */
	private int x = 0;
	private int y = 0;
	private int width = 320;
	private int height = 480;
	private String source = "";
	private String actionType = "";//动作类型
	private int floatAreaX = 0;//浮动区域x
	private int floatAreaY = 0;
	private int floatAreaWidth = 0;
	private int floatAreaHeight = 0;
	
	public final void setX(int x) {
		this.x = x;
	}
	public final void setSource(String source) {
		this.source = source;
	}
	/**
	 * True only when floatAreaWidth and floatAreaHeight both exceed 1. With the 0 defaults a widget
	 * has none, and neither has width 2 with height 1; width 2 with height 2 has one.
	 */
	public final boolean hasFloatArea() {
		if (floatAreaWidth <= 1 || floatAreaHeight <= 1) {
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
	public final void setActionType(String actionType) {
		this.actionType = actionType;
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
	public final void setFloatAreaX(int floatAreaX) {
		this.floatAreaX = floatAreaX;
	}
	public final String getSource() {
		return source;
	}
	public final void setFloatAreaY(int floatAreaY) {
		this.floatAreaY = floatAreaY;
	}
	public final String getActionType() {
		return actionType;
	}
	public final void setFloatAreaWidth(int floatAreaWidth) {
		this.floatAreaWidth = floatAreaWidth;
	}
	public final int getFloatAreaX() {
		return floatAreaX;
	}
	public final void setFloatAreaHeight(int floatAreaHeight) {
		this.floatAreaHeight = floatAreaHeight;
	}
	public final int getFloatAreaY() {
		return floatAreaY;
	}
	public final int getFloatAreaWidth() {
		return floatAreaWidth;
	}
	public final int getFloatAreaHeight() {
		return floatAreaHeight;
	}
}
