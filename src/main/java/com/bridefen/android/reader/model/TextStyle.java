/*
 * Holds one text style: a box with left, top, width and height that defaults to 320 by 480 at 0,0,
 * plus type, content and prefix strings, background and font colors, a line height and a font
 * size. The font size starts at 16 and the line height at 1.
 */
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
	 * Type defaults to the literal "src" rather than empty.
	 */
	private String type = "src";
	private String content = "";
	private String prefix = "";
	/**
	 * Colors are held as hex strings and are not parsed here. Background defaults to 0xffffff and
	 * text to 0x000000.
	 */
	private String backgroundColor = "0xffffff";//背景颜色
	private int lineHeight = 1;
	private String fontColor = "0x000000";
	/**
	 * Stored and returned as a plain int with no unit attached here; the default is 16.
	 */
	private int fontSize = 16;
	
	public final int getLeft() {
		return left;
	}
	public final void setLeft(int left) {
		this.left = left;
	}
	public final void setType(String type) {
		this.type = type;
	}
	public final int getTop() {
		return top;
	}
	public final void setTop(int top) {
		this.top = top;
	}
	/**
	 * Content defaults to empty; passing null replaces that default with null.
	 */
	public final void setContent(String content) {
		this.content = content;
	}
	public final int getWidth() {
		return width;
	}
	public final void setWidth(int width) {
		this.width = width;
	}
	public final void setBackgroundColor(String backgroundColor) {
		this.backgroundColor = backgroundColor;
	}
	public final int getHeight() {
		return height;
	}
	public final void setHeight(int height) {
		this.height = height;
	}
	public final void setFontColor(String fontColor) {
		this.fontColor = fontColor;
	}
	public final String getType() {
		return type;
	}
	public final void setFontSize(int fontSize) {
		this.fontSize = fontSize;
	}
	public final String getContent() {
		return content;
	}
	public final String getBackgroundColor() {
		return backgroundColor;
	}
	public final String getFontColor() {
		return fontColor;
	}
	public final int getFontSize() {
		return fontSize;
	}
}
