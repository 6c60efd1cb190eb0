/*
 * SAX callbacks that turn channel elements into BookBrief records from their code, name, type,
 * parent and cover attributes. A counter follows how deeply channel elements are nested: it rises
 * on each start tag and falls on each end tag. Only records at the first two levels are kept.
 */
package com.bridefen.android.service;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import com.bridefen.android.model.BookBrief;

public final class ChannelHandler extends DefaultHandler {
	/**
	 * getChannels returns this list itself, so callers see exactly the records the parse added.
	 */
	private List channels = new ArrayList();
	private int depth = 0;
	private BookBrief channel;
	private String elementName;

	public final List getChannels() {
		return channels;
	}

	@Override
	public final void endDocument() {

	}

	@Override
	public final void endElement(String uri, String localName, String qName) {
		// The element that ends, not the last one started, which may have been its child.
		if ((localName != null && localName.length() > 0 ? localName : qName).equals("channel")) {
			this.depth--;
		}
	}

	@Override
	public final void startDocument() {
		this.depth = 0;
	}

	@Override
	public final void startElement(String uri, String localName,
			String tagname, Attributes atts) {
		// Without namespace processing the local name can arrive empty, so the qualified name is
		// used instead.
		if (localName != null && localName.length() > 0) {
			this.elementName = localName;
		} else {
			this.elementName = tagname;
		}
		if (this.elementName.equals("channel")) {
			this.depth++;
			// 只保留depth<=2的channel记录
			if (this.depth <= 2) {
				channel = new BookBrief();
				channel.setCode(atts.getValue("code"));
				channel.setName(atts.getValue("name"));
				channel.setType(atts.getValue("type"));
				channel.setParent(atts.getValue("parent"));
				channel.setCover(atts.getValue("cover"));
				channels.add(this.channel);
			}
		}
	}
}
