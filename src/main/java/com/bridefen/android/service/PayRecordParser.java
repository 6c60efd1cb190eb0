/*
 * Runs PayRecordHandler over an input stream and returns its list of BookEntry records. On any
 * failure the exception is printed and the method returns null, or the list from an earlier run of
 * this parser.
 */
package com.bridefen.android.service;

import java.io.InputStream;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

/**
 * 支付记录解析
 * 
 */
public final class PayRecordParser {

	private List records = null;

	public PayRecordParser() {

	}

	public final List parse(InputStream in) {
		try {
            SAXParserFactory factory = SAXParserFactory.newInstance();
    
            SAXParser parser = factory.newSAXParser();
            PayRecordHandler handler = new PayRecordHandler();
            parser.parse(in,handler);
            records = handler.getRecords();
           
        } catch (Exception e) {

            e.printStackTrace();
        }
		return records;
	}
}
