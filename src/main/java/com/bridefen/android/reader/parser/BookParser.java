/*
 * Runs a fresh SAX parser over either a page XML document or an OPF package document and returns
 * what the matching handler built: a Node for a page, a Book for a package. Each call makes a new
 * handler and stores it in a field, so one instance should not run two parses at once. Parse
 * errors are printed, not thrown, and the caller gets whatever the handler had built when parsing
 * stopped.
 */
package com.bridefen.android.reader.parser;

import com.bridefen.android.reader.model.Book;
import com.bridefen.android.reader.model.Node;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

/**
 * Book Parser
 */
public final class BookParser {
	
	/**
	 * Each field holds the handler from the latest call of its kind and is replaced on the next
	 * call.
	 */
	private OpfContentHandler opfHandler;
	private PageElementHandler pageHandler;
	
	
	/**
	 * A caller-supplied page is filled in place by the handler; with null, the handler creates its
	 * own Node on the first start tag.
	 */
	public final Node parsePage(File file, Node page) {
		try {
			SAXParserFactory f = SAXParserFactory.newInstance();
			SAXParser parser = f.newSAXParser();
			pageHandler = new PageElementHandler();
			if(page!=null)
				pageHandler.page = page;
			parser.parse(file, pageHandler);
		} catch (Exception e) {
			e.printStackTrace();
		}	
		
		// If a handler error such as a NumberFormatException stops the parse, this is the partly
		// built page.
		return pageHandler.page;
	}
	
	public final Node parsePage(InputStream stream, Node page) {
		try {
			SAXParserFactory f = SAXParserFactory.newInstance();
			SAXParser parser = f.newSAXParser();
			pageHandler = new PageElementHandler();
			if(page!=null)
				pageHandler.page = page;
			parser.parse(stream,pageHandler);
		} catch (Exception e) {
			e.printStackTrace();
		}	
		
		return pageHandler.page;
		}
		
	public final Node parsePage(String xml, Node page) {
		try {
			SAXParserFactory f = SAXParserFactory.newInstance();
			SAXParser parser = f.newSAXParser();
			pageHandler = new PageElementHandler();
			if(page!=null)
				pageHandler.page = page;
			// getBytes encodes with the platform default charset, and the parser then decodes the
			// bytes by the document's declared encoding.
			parser.parse(new ByteArrayInputStream(xml.getBytes()),pageHandler);
		} catch (Exception e) {
			e.printStackTrace();
		}	
		
		return pageHandler.page;
		}
	
	
	public final Book parseOpf(File file) {
		try {
			SAXParserFactory f = SAXParserFactory.newInstance();
			SAXParser parser = f.newSAXParser();
			opfHandler = new OpfContentHandler();
			parser.parse(file, opfHandler);
		} catch (Exception e) {
			e.printStackTrace();
		}	

		// book stays null if the document ends before any start tag, because the handler creates
		// the Book on the first one.
		return opfHandler.book;
	}
	
	public final Book parseOpf(InputStream stream) {
		try {
			SAXParserFactory f = SAXParserFactory.newInstance();
			SAXParser parser = f.newSAXParser();
			opfHandler = new OpfContentHandler();
			parser.parse(stream,opfHandler);
		} catch (Exception e) {
			e.printStackTrace();
		}	
		
		return opfHandler.book;
	}
}
