/*
 * Runs PayResultHandler over an input stream and returns its ReadProgress. The field starts as an
 * empty ReadProgress, so a failure on first use returns that empty object. A document parsed
 * without a "bridefen" root returns null.
 */
package com.bridefen.android.service;

import java.io.InputStream;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import com.bridefen.android.model.ReadProgress;

/**
 * 支付结果解析
 * 
 */
public final class PayResultParser {

	private ReadProgress result = new ReadProgress();

	public PayResultParser() {

	}

	public final ReadProgress parse(InputStream in) {
		try {
            SAXParserFactory factory = SAXParserFactory.newInstance();
    
            SAXParser parser = factory.newSAXParser();
            PayResultHandler handler = new PayResultHandler();
            parser.parse(in,handler);
            result = handler.getResult();
           
        } catch (Exception e) {

            e.printStackTrace();
        }
		return result;
	}
}
