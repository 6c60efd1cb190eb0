/*
 * Collects a book's links and file names in two lists created on first use, along with a MIME type
 * that defaults to "application/x-bridefen". Only the links list can be read back, and it is null
 * until addLink runs.
 */
package com.bridefen.android.reader.model;

import java.util.ArrayList;
import java.util.List;

public final class Manifest {

	private List links;
	private List files = null;
	private String mimeType = "application/x-bridefen";
	
	public final List getLinks() {
		return links;
	}
	public final void addLink(Link link) {
		if (links == null) {
			links = new ArrayList();
		}
		links.add(link);
	}
	public final void addFile(String file) {
		if (files == null) {
			files = new ArrayList();
		}
		files.add(file);
	}
	public final void setMimeType(String mimeType) {
		this.mimeType = mimeType;
	}
}
