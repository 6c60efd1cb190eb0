/*
 * Describes one section of a node: a rectangle given by x, y, width and height, three behavior
 * strings for switching, click selection and slipping, a set type, and an ordered list of groups.
 * The numbers start at 0 and the strings at null. The group list is null until addGroup first
 * runs.
 */
package com.bridefen.android.reader.model;

import java.util.ArrayList;
import java.util.List;

public final class Section {

	private List groups;

	private int width;

	private int height;

	private int y;

	private String switchMethod;
	private String clickSelectType;
	private String slipAction;
	private int x;
	/**
	 * Can be stored through setSetType but has no getter in this class.
	 */
	private String setType;

	public final int getX() {
		return x;
	}
	public final void setX(int x) {
		this.x = x;
	}
	public final void addGroup(Group group) {
		if (groups == null) groups = new ArrayList();
		groups.add(group);
	}
	public final void setSwitchMethod(String switchMethod) {
		this.switchMethod = switchMethod;
	}
	public final void setHeight(int height) {
		this.height = height;
	}
	public final void setClickSelectType(String clickSelectType) {
		this.clickSelectType = clickSelectType;
	}
	public final int getY() {
		return y;
	}
	public final void setY(int y) {
		this.y = y;
	}
	public final void setSlipAction(String slipAction) {
		this.slipAction = slipAction;
	}
	public final int getWidth() {
		return width;
	}
	public final void setWidth(int width) {
		this.width = width;
	}
	public final void setSetType(String setType) {
		this.setType = setType;
	}
	public final String getSwitchMethod() {
		return switchMethod;
	}
	public final String getClickSelectType() {
		return clickSelectType;
	}
	public final String getSlipAction() {
		return slipAction;
	}
	public final int getHeight() {
		return height;
	}
	/**
	 * Returns the list held by this section, so changes made through it affect this section; null
	 * for a section with no groups.
	 */
	public final List getGroups() {
		return groups;
	}
}
