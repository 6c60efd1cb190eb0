package com.bridefen.android.reader.model;

/**
 * Image descriptor. Width and height stay 0 and the strings stay null until their setters run.
 */
public final class Image {

	private int width;	//图片宽度
	private int height;	//图片高度
	private String source;
	private String altText; //图片描述
	
	public final int getWidth() {
		return width;
	}
	public final void setWidth(int width) {
		this.width = width;
	}
	public final void setAltText(String altText) {
		this.altText = altText;
	}
	public final int getHeight() {
		return height;
	}
	public final void setHeight(int height) {
		this.height = height;
	}
	public final void setSource(String source) {
		this.source = source;
	}
	public final String getAltText() {
		return altText;
	}
}
