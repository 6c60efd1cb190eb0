/*
 * Fills one BookSummary from the attributes of "user" elements: status, id, name, email and a
 * currency amount parsed as a float. A missing or empty currency becomes 0. If several user
 * elements appear, each one overwrites the fields of the same object.
 */
package com.bridefen.android.service;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import com.bridefen.android.model.BookSummary;

/**
 * 用户个人信息解析
 * 
 */
public final class UserInfoHandler extends DefaultHandler {

	private BookSummary userInfo = new BookSummary();

	
	private String currentTag;

	public UserInfoHandler() {

	}

	public final BookSummary getUserInfo() {
		return userInfo;
	}

	public final void endDocument() {

	}

	public final void startDocument() {

	}

	public final void startElement(String uri, String localName, String qName,
			Attributes attributes) {
		if (localName != null && localName.length() > 0) {
			currentTag = localName;
		} else {
			currentTag = qName;
		}
		if (currentTag.equals("user")) {
			this.userInfo.setStatus(attributes.getValue("status"));
			this.userInfo.setId(attributes.getValue("id"));
			this.userInfo.setName(attributes.getValue("name"));
			this.userInfo.setEmail(attributes.getValue("email"));
			String money = attributes.getValue("currency");
			if (money ==null || money.length()==0) {
				money = "0";
			}
			// Example: "12.50" becomes 12.5f; a non-numeric value throws and ends the parse.
			this.userInfo.setCurrency(Float.valueOf(money).floatValue());
		}

	}

	
	public final void endElement(String uri, String localName, String qName) {

		
	}
}
