/*
 * Holds a book's descriptive metadata as nine strings, each with its own setter and no getter in
 * this class. Every field starts as an empty string rather than null, so an unset value reads as
 * empty.
 */
package com.bridefen.android.reader.model;

/***
 * 图书的信息
 *
 */
public final class Info {
	
	private String title = "";
	private String language = "";//语言
	private String identifier = "";//标识
	private String subject = "";
	private String description = "";//简介
	private String creator = "";//作者
	private String publisher = "";//发布者
	private String rights = "";//权限
	private String date = "";//日期
	
	/**
	 * Each setter stores its argument as given; passing null replaces the empty default with null.
	 */
	public final void setTitle(String title) {
		this.title = title;
	}
	public final void setLanguage(String language) {
		this.language = language;
	}
	public final void setIdentifier(String identifier) {
		this.identifier = identifier;
	}
	public final void setSubject(String subject) {
		this.subject = subject;
	}
	public final void setDescription(String description) {
		this.description = description;
	}
	public final void setCreator(String creator) {
		this.creator = creator;
	}
	public final void setPublisher(String publisher) {
		this.publisher = publisher;
	}
	public final void setRights(String rights) {
		this.rights = rights;
	}
	public final void setDate(String date) {
		this.date = date;
	}
}
