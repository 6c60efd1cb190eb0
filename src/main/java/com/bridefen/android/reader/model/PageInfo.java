/*
 * Describes one page region: its position and size, a sign offset, a destination string, a type
 * and a destination area rectangle. Position starts at 0,0 and size at 320 by 480, while the
 * destination area starts at zero size. hasNoDestinationArea turns the destination area width into
 * a yes/no test for whether a target region exists.
 */
package com.bridefen.android.reader.model;

/***
 * 分页
 *
 */
public final class PageInfo {

	private int x = 0;
	private int y = 0;
	private int width = 320;
	private int height = 480;
	/**
	 * The sign offsets default to 0, and nothing here combines them with x or y.
	 */
	private int signX = 0;
	private int signY = 0;
	private String destination = "";
	/**
	 * Type defaults to "page", and destination starts empty rather than null.
	 */
	private String type = "page";
	
	/**
	 * The four destination area fields all start at 0.
	 */
	private int destinationAreaX = 0;//目标区域x
	private int destinationAreaY = 0;
	private int destinationAreaWidth = 0;
	private int destinationAreaHeight = 0;
	
	/**
	 * None of the setters check ranges, so negative positions or sizes are stored exactly as
	 * given.
	 */
	public final void setX(int x) {
		this.x = x;
	}
	public final void setDestination(String destination) {
		this.destination = destination;
	}
	/**
	 * True whenever destinationAreaWidth is zero or negative, so a fresh instance has no destination
	 * area. For example, destinationAreaWidth 0 gives true and destinationAreaWidth 3 gives false.
	 */
	public final boolean hasNoDestinationArea() {
		if (destinationAreaWidth <= 0 || destinationAreaWidth <= 0) {
			return true;
		}else {
			return false;
		}
	}
	public final int getX() {
		return x;
	}
	public final void setY(int y) {
		this.y = y;
	}
	public final void setType(String type) {
		this.type = type;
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
	public final void setSignX(int signX) {
		this.signX = signX;
	}
	public final int getSignX() {
		return signX;
	}
	public final void setSignY(int signY) {
		this.signY = signY;
	}
	public final int getSignY() {
		return signY;
	}
	public final void setDestinationAreaX(int destinationAreaX) {
		this.destinationAreaX = destinationAreaX;
	}
	public final String getDestination() {
		return destination;
	}
	public final void setDestinationAreaY(int destinationAreaY) {
		this.destinationAreaY = destinationAreaY;
	}
	public final String getType() {
		return type;
	}
	public final void setDestinationAreaWidth(int destinationAreaWidth) {
		this.destinationAreaWidth = destinationAreaWidth;
	}
	public final int getDestinationAreaX() {
		return destinationAreaX;
	}
	public final void setDestinationAreaHeight(int destinationAreaHeight) {
		this.destinationAreaHeight = destinationAreaHeight;
	}
	public final int getDestinationAreaY() {
		return destinationAreaY;
	}
	public final int getDestinationAreaWidth() {
		return destinationAreaWidth;
	}
	public final int getDestinationAreaHeight() {
		return destinationAreaHeight;
	}
}
