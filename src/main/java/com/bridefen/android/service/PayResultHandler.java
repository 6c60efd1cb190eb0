/*
 * Turns a payment response into a ReadProgress. The root "bridefen" element creates the object, a
 * "status" element supplies its result and description strings, and a "vcPay" element's currency
 * is parsed as a float into its percent. The object only exists after the root element, so a
 * status or vcPay element before it throws NullPointerException.
 */
package com.bridefen.android.service;

import com.bridefen.android.model.ReadProgress;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * 支付结果解析
 * 
 */
public final class PayResultHandler extends DefaultHandler {

	private ReadProgress result;

	private String currentTag;
	
	
	public PayResultHandler() {
		
	}

	public final ReadProgress getResult() {
		return result;
	}
	
	

	public final void endDocument() {
		
	}

	public final void startDocument() {

	}

	public final void startElement(String uri, String localName, String qName,
			Attributes attributes) {
		if(localName!=null&&localName.length()>0){
			currentTag = localName;
		}else{
			currentTag = qName;
		}
	
		if(currentTag.equals("bridefen")){
			
			result = new ReadProgress();
		}
		if(currentTag.equals("status")){
			System.out.println(attributes.getValue("result"));
			result.setBookId(attributes.getValue("result"));
			result.setChapter(attributes.getValue("description"));
		}
		if(currentTag.equals("vcPay")){
			// There is no default here: a missing or non-numeric currency throws and ends the
			// parse.
			result.setPercent(Float.parseFloat(attributes.getValue("currency")));
		}
		
		
	}


	public final void endElement(String uri, String localName, String qName) {
		
		
	}
}
