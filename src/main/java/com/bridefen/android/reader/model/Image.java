/*
 * Stores a book image's width, height, version and orientation. Width, height and orientation can
 * be read back, while version can only be set. The int sizes start at 0 and the strings at null.
 */
package com.bridefen.android.reader.model;

public final class Image {

	private int width;	//图片宽度
	private int height;	//图片高度
	private String version;
	private String orientation; //方向
	
	public final int getWidth() {
		return width;
	}
	public final void setWidth(int width) {
		this.width = width;
	}
	public final void setOrientation(String orientation) {
		this.orientation = orientation;
	}
	public final int getHeight() {
		return height;
	}
	public final void setHeight(int height) {
		this.height = height;
	}
	public final void setVersion(String version) {
		this.version = version;
	}
	public final String getOrientation() {
		return orientation;
	}
}
