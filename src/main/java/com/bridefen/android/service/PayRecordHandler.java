/*
 * Collects payment records as BookEntry objects. A "purchase" element whose method is "vcpay"
 * opens a record from its fee, type and id attributes, and the next "pay" element completes it
 * with its no and unit values and adds it to the list. Text inside a "message" element becomes the
 * record's name when it arrives while a record is open. A purchase with any other method opens
 * nothing, so its pay element is skipped.
 */
package com.bridefen.android.service;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import com.bridefen.android.model.BookEntry;

/**
 * 支付记录解析
 * 
 */
public final class PayRecordHandler extends DefaultHandler {

	private List records = new ArrayList();

	private String currentTag;
	
	private BookEntry currentRecord;

	public PayRecordHandler() {

	}

	public final List getRecords() {
		return records;
	}

	/**
	 * currentTag is cleared after the first text chunk, so only the first chunk of a message is
	 * kept, and whitespace after any other tag is ignored.
	 */
	public void characters(char[] ch, int start, int length) {

		if (currentTag.equals("message")) {
			if(currentRecord != null){
				currentRecord.setName(new String(ch,start,length));
			}
			      
		}
		currentTag = "";
	}

	public void startElement(String uri, String localName, String qName,
			Attributes attributes) {
		
		if (localName != null && localName.length() > 0) {
			currentTag = localName;
		} else {
			currentTag = qName;
		}
		
		if (currentTag.equals("purchase")) {
			String c_id = attributes.getValue("method");
			if(c_id != null && c_id.equals("vcpay")){
				currentRecord = new BookEntry();
				// fee and unit use parseFloat with no default, so a missing attribute throws and
				// ends the parse.
				float fee = Float.parseFloat(attributes.getValue("fee"));
				currentRecord.setFee(Float.valueOf(fee));
				currentRecord.setCover(attributes.getValue("type"));
				// The id attribute is parsed as an int and stored through setStatus.
				currentRecord.setStatus(Integer.parseInt(attributes.getValue("id")));
			}
					
		} else if (currentTag.equals("pay")) {
			if(currentRecord != null){
				String date = attributes.getValue("no");
				if (date !=null && date.equals("") ) {
					date = "";
				}
				
				currentRecord.setAuthor(attributes.getValue("no"));
				float unit = Float.parseFloat(attributes.getValue("unit"));
				currentRecord.setScore(Float.valueOf(unit));
				records.add(currentRecord);
				// Resetting to null means each purchase yields at most one record.
				currentRecord = null;
			}		
		}

	}
}
