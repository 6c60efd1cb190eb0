package com.bridefen.android.reader.model;

import java.util.ArrayList;
import java.util.List;

public final class Group {

	/**
	 * id, index, count, depth and weight are 0 until set, and name and label are null.
	 */
	private int id;				//		id
	private String name;			//	name
	private int index;
	private String label;		//	label
	private int count;
	private int depth;			//	depth
	private int weight;

	private List textStyles = null;
	private List widgets = null;
	private List layouts = null;
	private List markers = null;
	
	/**
	 * Each list getter here returns null until its add method has run once. Node's getters differ:
	 * they create an empty list instead.
	 */
	public final List getMarkers() {
		return markers;
	}
	public final void setId(int id) {
		this.id = id;
	}
	public final void addMarker(Bookmark marker) {
		if (markers == null) markers = new ArrayList();
		markers.add(marker);
	}
	public final void addLayout(Layout layout) {
		if (layouts == null) layouts = new ArrayList();
		layouts.add(layout);
	}
	public final void addWidget(Widget widget) {
		if (widgets == null) widgets = new ArrayList();
		widgets.add(widget);
	}
	public final int getId() {
		return id;
	}
	public final void setIndex(int index) {
		this.index = index;
	}
	public final void setLabel(String label) {
		this.label = label;
	}
	public final int getIndex() {
		return index;
	}
	public final void setCount(int count) {
		this.count = count;
	}
	public final int getCount() {
		return count;
	}
	public final void setDepth(int depth) {
		this.depth = depth;
	}
	public final void setWeight(int weight) {
		this.weight = weight;
	}
	public final int getDepth() {
		return depth;
	}
	public final void setName(String name) {
		this.name = name;
	}
	public final String getName() {
		return name;
	}
	public final void addTextStyle(TextStyle textStyle) {
		if (textStyles == null) textStyles = new ArrayList();
		textStyles.add(textStyle);
	}
	public final int getWeight() {
		return weight;
	}
	public final String getLabel() {
		return label;
	}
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
