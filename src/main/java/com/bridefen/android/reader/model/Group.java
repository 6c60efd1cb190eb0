/*
 * Describes one group inside a section: its position, size, order, selected and deselected image
 * names, and four lists of text styles, widgets, layouts and audio bookmarks. Each list stays null
 * until its first add call creates an ArrayList. Until then its getter returns null rather than an
 * empty list.
 */
package com.bridefen.android.reader.model;

import java.util.ArrayList;
import java.util.List;

public final class Group {

	/**
	 * x, y, width, height and order are 0 until set, and selectedImage and deselectedImage are null.
	 */
	private int x;				//		x
	private String selectedImage;			//	selectedImage
	private int y;
	private String deselectedImage;		//	deselectedImage
	private int width;
	private int height;			//	height
	private int order;

	/**
	 * These are raw lists, so code reading them through the getters must cast each element to
	 * TextStyle, Widget, Layout or Bookmark.
	 */
	private List textStyles = null;
	private List widgets = null;
	private List layouts = null;
	private List audios = null;
	
	public final List getAudios() {
		return audios;
	}
	public final void setX(int x) {
		this.x = x;
	}
	/**
	 * Audio entries are Bookmark objects. As with the other add methods, entries keep insertion
	 * order and duplicates are kept.
	 */
	public final void addAudio(Bookmark audio) {
		if (audios == null) audios = new ArrayList();
		audios.add(audio);
	}
	public final void addLayout(Layout layout) {
		if (layouts == null) layouts = new ArrayList();
		layouts.add(layout);
	}
	public final void addWidget(Widget widget) {
		if (widgets == null) widgets = new ArrayList();
		widgets.add(widget);
	}
	public final int getX() {
		return x;
	}
	public final void setY(int y) {
		this.y = y;
	}
	public final void setDeselectedImage(String deselectedImage) {
		this.deselectedImage = deselectedImage;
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
	public final void setOrder(int order) {
		this.order = order;
	}
	public final int getHeight() {
		return height;
	}
	public final void setSelectedImage(String selectedImage) {
		this.selectedImage = selectedImage;
	}
	public final String getSelectedImage() {
		return selectedImage;
	}
	public final void addTextStyle(TextStyle textStyle) {
		if (textStyles == null) textStyles = new ArrayList();
		textStyles.add(textStyle);
	}
	public final int getOrder() {
		return order;
	}
	public final String getDeselectedImage() {
		return deselectedImage;
	}
	/**
	 * Returns the list held by this group, not a copy, so changes made through it show up here;
	 * null before the first addTextStyle.
	 */
	public final List getTextStyles() {
		return textStyles;
	}
	public final List getWidgets() {
		return widgets;
	}
	public final List getLayouts() {
		return layouts;
	}
}
