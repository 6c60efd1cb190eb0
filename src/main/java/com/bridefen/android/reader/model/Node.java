/*
 * Builds a tree of content nodes, each pointing to its parent and holding child nodes plus page
 * data: name, title, media type, href, thumbnail, level, viewport, an audio bookmark, and lists of
 * layouts, styles, focus areas, form controls, widgets and sections. Children and form controls
 * are null until their first add. The layout, section, style, focus area and widget getters
 * instead create an empty list on demand, so they do not return null. addChild does not set the
 * child's parent, so setParent has to be called separately for getParent to return it.
 */
package com.bridefen.android.reader.model;

import java.util.ArrayList;
import java.util.List;

public final class Node {

	private Node parent;		// 父节点
	private List children;	// 子节点

	private String name;//节点名称
	private String title;
	private String mediaType;
	private String href;
	private boolean firstPage;
	private String thumbnail = null;
	private boolean loaded = false;

	/**
	 * Level starts at 0 and is not derived from the parent; it holds whatever setLevel last
	 * stored.
	 */
	private int level = 0;
	private Viewport viewport = null;

	private Bookmark audio = null;//音频
	private List layouts = null;
	private List styles = null;
	private List focusAreas = null;
	private List formControls = null;
	private List widgets = null;
	private List sections = null;
	
	public final Node getParent() {
		return parent;
	}
	public final void setLevel(int level) {
		this.level = level;
	}
	public final void setParent(Node parent) {
		this.parent = parent;
	}
	public final void setAudio(Bookmark audio) {
		this.audio = audio;
	}
	/**
	 * Focus areas are stored as PageInfo objects.
	 */
	public final void addFocusArea(PageInfo focusArea) {
		if (focusAreas == null) focusAreas = new ArrayList();
		focusAreas.add(focusArea);
	}
	public final void setViewport(Viewport viewport) {
		this.viewport = viewport;
	}
	public final void addSection(Section section) {
		if (this.sections == null) {
			this.sections = new ArrayList();
		}
		this.sections.add(section);
	}
	public final void addLayout(Layout layout) {
		if (layouts == null) layouts = new ArrayList();
		layouts.add(layout);
	}
	public final void addFormControl(FormControl formControl) {
		if (formControls == null) {
			formControls = new ArrayList();
		}
		formControls.add(formControl);
	}
	public final void addWidget(Widget widget) {
		if (widgets == null) widgets = new ArrayList();
		widgets.add(widget);
	}
	public final void addStyle(TextStyle style) {
		if (styles == null) styles = new ArrayList();
		styles.add(style);
	}
	public final void setThumbnail(String thumbnail) {
		this.thumbnail = thumbnail;
	}
	public final void setFirstPage(boolean firstPage) {
		this.firstPage = firstPage;
	}
	/**
	 * Unlike the list getters below, this returns null for a node that has no children.
	 */
	public final List getChildren() {
		return children;
	}
	public final void addChild(Node node) {
		if (children == null) {
			children = new ArrayList();
		}
		children.add(node);
		
	}
	public final void setName(String name) {
		this.name = name;
	}
	public final void markLoaded(boolean loaded) {
		this.loaded = loaded;
	}
	public final String getName() {
		return name;
	}
	public final void setTitle(String title) {
		this.title = title;
	}
	public final String getMediaType() {
		return mediaType;
	}
	public final void setMediaType(String mediaType) {
		this.mediaType = mediaType;
	}
	public final String getHref() {
		return href;
	}
	public final void setHref(String href) {
		this.href = href;
	}
	public final Viewport getViewport() {
		return viewport;
	}
	public final int getLevel() {
		return level;
	}
	public final Bookmark getAudio() {
		return audio;
	}
	/**
	 * Because the list is created here and the field itself is returned, items a caller adds to
	 * the result stay on this node.
	 */
	public final List getLayouts() {
		if (layouts == null) {
			layouts = new ArrayList();
		}
		return layouts;
	}
	public final List getSections() {
		if (sections == null) {
			sections = new ArrayList();
		}
		return sections;
	}
	public final List getStyles() {
		if (styles == null) {
			styles = new ArrayList();
		}
		return styles;
	}
	public final List getFocusAreas() {
		if (focusAreas == null) {
			focusAreas = new ArrayList();
		}
		return focusAreas;
	}
	public final List getWidgets() {
		if (widgets == null) {
			widgets = new ArrayList();
		}
		return widgets;
	}
}
