package com.bridefen.android.reader.model;

import java.util.ArrayList;
import java.util.List;

/***
 * 文章的连接
 *
 */
public final class Link {

	/**
	 * Links can nest. addChild builds the tree, but a child keeps no reference to its parent.
	 */
	private String label;
	private String href;
	private String anchorId;
	/**
	 * Stays false unless setExternal is called.
	 */
	private boolean external;
	private String rel;
	private String target;
	private List children;

	/**
	 * Null for a leaf link, until the first addChild.
	 */
	public final List getChildren() {
		return children;
	}

	public final void addChild(Link child) {
		if (children == null) {
			children = new ArrayList();
		}
		children.add(child);
	}

	public final void setHref(String href) {
		this.href = href;
	}

	public final void setExternal(boolean external) {
		this.external = external;
	}

	public final String getHref() {
		return href;
	}

	public final void setTarget(String target) {
		this.target = target;
	}

	public final void setAnchorId(String anchorId) {
		this.anchorId = anchorId;
	}

	public final boolean isExternal() {
		return external;
	}

	public final String getTarget() {
		return target;
	}

	public final void setLabel(String label) {
		this.label = label;
	}

	public final String getAnchorId() {
		return anchorId;
	}

	public final void setRel(String rel) {
		this.rel = rel;
	}

	public final String getLabel() {
		return label;
	}

	public final String getRel() {
		return rel;
	}
}
