/*
 * Runs UserInfoHandler over an input stream and returns its BookSummary. The field starts as an
 * empty BookSummary, so a failed parse returns that empty object or an earlier result; errors are
 * only printed.
 */
package com.bridefen.android.service;

import java.io.InputStream;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import com.bridefen.android.model.BookSummary;

/**
 * 用户个人信息解析
 * 
 */
public final class UserInfoParser {

	private BookSummary userInfo = new BookSummary();

	public UserInfoParser() {
		
	}
	
	public final BookSummary parse(InputStream in) {
		try {
            SAXParserFactory factory = SAXParserFactory.newInstance();
    
            SAXParser parser = factory.newSAXParser();
            UserInfoHandler handler = new UserInfoHandler();
            parser.parse(in,handler);
            userInfo = handler.getUserInfo();
           
        } catch (Exception e) {
            e.printStackTrace();
        }
		return userInfo;
	}
}
