/*
 * Runs ContentListHandler over an input stream with a default SAX parser and keeps both of its
 * results. parse returns the ReadStatus summary, and getContentList returns the item list from the
 * same run, so getContentList is only meaningful after parse.
 */
package com.bridefen.android.service;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import com.bridefen.android.model.ReadStatus;

/**
 * 栏目内容解析
 * 
 */
public final class ContentListParser {

	private ReadStatus contentsInfo;

	private List contentList = new ArrayList();

	public ContentListParser() {

	}

	/**
	 * Any exception is printed and swallowed. The method then returns null, or the previous run's
	 * summary, and the list keeps its earlier value.
	 */
	public final ReadStatus parse(InputStream in) {
	    try {
	        SAXParserFactory factory = SAXParserFactory.newInstance();

	        SAXParser parser = factory.newSAXParser();
	        ContentListHandler handler = new ContentListHandler();
	        parser.parse(in, handler);
	        contentsInfo = handler.getContentsInfo();
	        contentList = handler.getContentList();

	    } catch (Exception e) {
	        e.printStackTrace();
	    }
		return contentsInfo;
	}

	public final List getContentList() {
		return contentList;
	}
}
