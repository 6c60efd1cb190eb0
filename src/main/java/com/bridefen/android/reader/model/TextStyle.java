package com.bridefen.android.reader.model;

/**
 * 文字的样式
 *
 */

public final class TextStyle {

	private int left = 0;
	private int top = 0;
	private int width = 320;
	private int height = 480;
	/**
	 * Source defaults to the literal "src" rather than empty.
	 */
	private String source = "src";
	private String caption = "";
	private String prefix = "";
	/**
	 * Colors are held as hex strings and are not parsed here. Text defaults to 0xffffff and
	 * background to 0x000000.
	 */
	private String color = "0xffffff";//颜色
	/**
	 * Line height starts at 1 and font size at 16 until set.
	 */
	private int lineHeight = 1;
	private String backgroundColor = "0x000000";
	private int fontSize = 16;
	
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
	public final void setCaption(String caption) {
		this.caption = caption;
	}
	public final int getWidth() {
		return width;
	}
	public final void setWidth(int width) {
		this.width = width;
	}
	public final void setColor(String color) {
		this.color = color;
	}
	public final int getHeight() {
		return height;
	}
	public final void setHeight(int height) {
		this.height = height;
	}
	public final void setBackgroundColor(String backgroundColor) {
		this.backgroundColor = backgroundColor;
	}
	public final String getSource() {
		return source;
	}
	public final void setFontSize(int fontSize) {
		this.fontSize = fontSize;
	}
	public final String getCaption() {
		return caption;
	}
	public final String getColor() {
		return color;
	}
	public final String getBackgroundColor() {
		return backgroundColor;
	}
	public final int getFontSize() {
		return fontSize;
	}
}
