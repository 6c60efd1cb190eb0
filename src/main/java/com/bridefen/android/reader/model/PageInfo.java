package com.bridefen.android.reader.model;

/***
 * 分页
 *
 */
public final class PageInfo {

	private int offsetX = 0;
	private int offsetY = 0;
	/**
	 * Size defaults to 320 by 480 at offset 0,0, the same default box used by Viewport, Layout and
	 * Widget.
	 */
	private int width = 320;
	private int height = 480;
	private int spacing = 0;
	private int padding = 0;
	private String title = "";
	/**
	 * Kind defaults to "page", and title starts empty rather than null.
	 */
	private String kind = "page";
	
	/**
	 * Page number, page count and both item fields all start at 0.
	 */
	private int pageNumber = 0;//页码
	private int pageCount = 0;
	private int itemCount = 0;
	private int itemIndex = 0;
	
	public final void setOffsetX(int offsetX) {
		this.offsetX = offsetX;
	}
	public final void setTitle(String title) {
		this.title = title;
	}
	/**
	 * True whenever itemCount is zero or negative, so a fresh instance counts as empty. For
	 * example, itemCount 0 gives true and itemCount 3 gives false.
	 */
	public final boolean isEmpty() {
		if (itemCount <= 0 || itemCount <= 0) {
			return true;
		}else {
			return false;
		}
	}
	public final int getOffsetX() {
		return offsetX;
	}
	public final void setOffsetY(int offsetY) {
		this.offsetY = offsetY;
	}
	public final void setKind(String kind) {
		this.kind = kind;
	}
	public final int getOffsetY() {
		return offsetY;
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
	public final void setSpacing(int spacing) {
		this.spacing = spacing;
	}
	public final int getSpacing() {
		return spacing;
	}
	public final void setPadding(int padding) {
		this.padding = padding;
	}
	public final int getPadding() {
		return padding;
	}
	public final void setPageNumber(int pageNumber) {
		this.pageNumber = pageNumber;
	}
	public final String getTitle() {
		return title;
	}
	public final void setPageCount(int pageCount) {
		this.pageCount = pageCount;
	}
	public final String getKind() {
		return kind;
	}
	public final void setItemCount(int itemCount) {
		this.itemCount = itemCount;
	}
	public final int getPageNumber() {
		return pageNumber;
	}
	public final void setItemIndex(int itemIndex) {
		this.itemIndex = itemIndex;
	}
	public final int getPageCount() {
		return pageCount;
	}
	public final int getItemCount() {
		return itemCount;
	}
	public final int getItemIndex() {
		return itemIndex;
	}
}
