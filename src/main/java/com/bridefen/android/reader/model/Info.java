package com.bridefen.android.reader.model;

/***
 * 图书的信息
 *
 */
public final class Info {
	
	/**
	 * Book metadata. Each field starts as an empty string rather than null, and each setter
	 * replaces it as given, possibly with null.
	 */
	private String author = "";
	private String publisher = "";//发布者
	private String date = "";//日期
	private String language = "";
	private String rights = "";//权限
	private String identifier = "";//系统代码
	private String description = "";//简介
	private String subject = "";//主题
	private String cover = "";//封面
	
	public final void setAuthor(String author) {
		this.author = author;
	}
	public final void setPublisher(String publisher) {
		this.publisher = publisher;
	}
	public final void setDate(String date) {
		this.date = date;
	}
	public final void setLanguage(String language) {
		this.language = language;
	}
	public final void setRights(String rights) {
		this.rights = rights;
	}
	public final void setIdentifier(String identifier) {
		this.identifier = identifier;
	}
	public final void setDescription(String description) {
		this.description = description;
	}
	public final void setSubject(String subject) {
		this.subject = subject;
	}
	public final void setCover(String cover) {
		this.cover = cover;
	}
}
