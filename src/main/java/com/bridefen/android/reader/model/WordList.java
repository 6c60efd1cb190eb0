/*
 * Keeps an ordered list of strings, such as a book's spine, created on the first addItem. getItems
 * returns null until then and the held list afterwards.
 */
package com.bridefen.android.reader.model;

import java.util.ArrayList;
import java.util.List;

public final class WordList {

	private List items = null;

	public final List getItems() {
		return items;
	}
	
	public final void addItem(String item) {
		if (items == null) {
			items = new ArrayList();
		}
		items.add(item);
	}
}
