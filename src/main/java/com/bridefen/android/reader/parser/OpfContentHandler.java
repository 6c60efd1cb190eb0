/*
 * Builds a Book from an OPF package document during one SAX pass. Dublin Core elements fill an
 * Info, a dmm block fills an Image, manifest items become Links with nested items as children, and
 * spine itemrefs fill a WordList. tagStack mirrors the open elements, so the checks can read an
 * element's parent at size-2 and its grandparent at size-3. The Book is created at the first start
 * tag. The manifest is set on it at every start tag, while info, image and spine are set when
 * their elements close directly under the root. A handler instance builds one book and is not
 * reset.
 */
package com.bridefen.android.reader.parser;

import com.bridefen.android.reader.model.Book;
import com.bridefen.android.reader.model.Image;
import com.bridefen.android.reader.model.Info;
import com.bridefen.android.reader.model.Link;
import com.bridefen.android.reader.model.Manifest;
import com.bridefen.android.reader.model.WordList;

import java.util.Stack;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.helpers.DefaultHandler;

/**
 * OPF文件解析器
 */
public final class OpfContentHandler extends DefaultHandler {
	
	/**
	 * Holds the names of the open elements, root first. For example, while an itemref is open the
	 * stack is [package, spine, itemref].
	 */
	private Stack tagStack = new Stack();
	private String text = "";
	/**
	 * Names the most recently started element. endElement leaves it unchanged, so it still names a
	 * closed element until the next start tag.
	 */
	private String currentTag = "";
	public Book book = null;
	
	/**
	 * These objects are built during the parse and handed to book by endElement, except manifest,
	 * which startElement sets.
	 */
	private Info metadata = null;
	private Manifest manifest = null;
	private WordList spine = null;
	private Image dmmInfo = null;
	
	public final void characters(char[] ch, int start, int length) {
		// SAX may split one element's text across several calls (at an entity reference, for
		// example), so each call appends to text, which every start and end tag clears.
		text += new String(ch, start, length);
		
		// Info is created on the first text callback of any kind, including whitespace between
		// tags.
		if(metadata==null)
			metadata = new Info();
		
		// The blank check matters because currentTag survives the end tag, so the whitespace after
		// </dc:title> would otherwise replace the title. Each call passes the text accumulated so
		// far, so the last call carries the element's full text.
		if(currentTag.equals("dc:title") && !text.trim().equals("")){
			metadata.setTitle(text);
		}
		
		if(currentTag.equals("dc:language") && !text.trim().equals("")){
			metadata.setLanguage(text);
			
		}
		
		if(currentTag.equals("dc:identifier") && !text.trim().equals("")){
			metadata.setIdentifier(text);
			
		}
		
		if(currentTag.equals("dc:subject") && !text.trim().equals("")){
			metadata.setSubject(text);
		}
		
		if(currentTag.equals("dc:description") && !text.trim().equals("")){
			metadata.setDescription(text);
		}
		
		if(currentTag.equals("dc:creator") && !text.trim().equals("")){
			metadata.setCreator(text);
		}
		
		if(currentTag.equals("dc:publisher") && !text.trim().equals("")){
			metadata.setPublisher(text);
		}
		
		if(currentTag.equals("dc:rights") && !text.trim().equals("")){
			metadata.setRights(text);
		}
		
		if(currentTag.equals("dc:date") && !text.trim().equals("")){
			metadata.setDate(text);
		}
		
		// Records version only when its parent is dmm and a dmm start tag has already created
		// dmmInfo.
		if(currentTag.equals("version") && tagStack.size() > 1 && "dmm".equalsIgnoreCase((String)this.tagStack.get(this.tagStack.size() - 2)) && this.dmmInfo!=null){
			dmmInfo.setVersion(text);
		}
	}

	public final void endDocument() {
	}

	public final void endElement(String namespaceURI, String localName, String qName) {
				
		// BookParser's default factory is not namespace-aware, so the local name is empty and the
		// qualified name, with its dc: prefix, is used.
		String nodeName = (localName!=null && localName.length()>0)?localName:qName;
		
		// Size 2 means the closing element sits directly under the root, and the root name is
		// checked against package. For example, [package, metadata] passes, but a metadata element
		// nested deeper does not.
		if("metadata".equals(nodeName) && tagStack.size() == 2 && "package".endsWith((String)tagStack.get(tagStack.size() - 2))){
			book.setInfo(metadata);
		}
		
		if("dmm".equals(nodeName) && tagStack.size() == 2 && "package".endsWith((String)tagStack.get(tagStack.size() - 2))){
			book.setImage(dmmInfo);
		}
		
		if("manifest".equals(nodeName) && tagStack.size() == 2 && "package".endsWith((String)tagStack.get(tagStack.size() - 2))){
			book.setManifest(manifest);
		}
		
		if("spine".equals(nodeName) && tagStack.size() == 2 && "package".endsWith((String)tagStack.get(tagStack.size() - 2))){
			book.setSpine(spine);
		}
		
		// Pops under the same non-empty condition that startElement pushes under, which keeps the
		// stack aligned with the open elements.
		if(nodeName != null && nodeName.length() > 0)
			tagStack.pop();
		
		text = "";
	}

	public final void endPrefixMapping(String prefix) {
		
	}

	/**
	 * Under SAX, returning null tells the parser to resolve external entities by their system
	 * identifier as usual.
	 */
	public final InputSource resolveEntity(String publicId, String systemId) 
	{
		return null;
	}

	public final void startDocument() {
 
	}

	public final void startElement(String uri, String localName, String qName, Attributes attributes) {
		
		String nodeName = (localName!=null && localName.length()>0)?localName:qName;

		if(nodeName!=null && nodeName.length()>0)
			tagStack.push(nodeName);
		
		currentTag = nodeName;
		text = "";
		
		// The Book exists from the first start tag on, so the setters in endElement have a target.
		if(book==null)
			book = new Book();
		
		// Each dmm start tag replaces dmmInfo with a fresh Image.
		if(nodeName.equals("dmm"))
			dmmInfo = new Image();
		
		// The stack must be deeper than two with dmm as parent, so a layout counts only when dmm
		// is not the root. A non-numeric width or height throws NumberFormatException and ends the
		// parse.
		if(nodeName.equals("layout") && tagStack.size() > 2 && "dmm".equalsIgnoreCase((String)this.tagStack.get(this.tagStack.size() - 2)) && this.dmmInfo!=null){
			
			for (int i = 0; i < attributes.getLength();i++) {
				if (attributes.getLocalName(i).equals("width")) {
					dmmInfo.setWidth(Integer.parseInt(attributes.getValue(i)));
				} else if (attributes.getLocalName(i).equals("height")) {
					dmmInfo.setHeight(Integer.parseInt(attributes.getValue(i)));
				} else if (attributes.getLocalName(i).equals("orientation")) {
					dmmInfo.setOrientation(attributes.getValue(i));
				}
			}
			
		}
		
		if(nodeName.equals("manifest") && manifest==null)
			manifest = new Manifest();
		
		// Handles top-level items, whose parent is manifest. Each one becomes a Link appended to
		// the manifest, and its href is also recorded through addFile.
		if(nodeName.equals("item") && tagStack.size() > 1 && "manifest".equalsIgnoreCase((String)this.tagStack.get(this.tagStack.size() - 2))){
			Link link = new Link();
			for (int i = 0; i < attributes.getLength();i++) {
				if (attributes.getLocalName(i).equals("id")) {
					link.setId(attributes.getValue(i));
				} else if (attributes.getLocalName(i).equals("href")) {
					manifest.addFile(attributes.getValue(i));
					link.setHref(attributes.getValue(i));
				} else if (attributes.getLocalName(i).equals("media-type")) {
					manifest.setMimeType(attributes.getValue(i));
					link.setMediaType(attributes.getValue(i));
				} else if (attributes.getLocalName(i).equals("title")) {
					link.setTitle(attributes.getValue(i));
				} else if (attributes.getLocalName(i).equals("firstpage")) {
					// Any firstpage value other than "true", ignoring case, sets false.
					if("true".equalsIgnoreCase(attributes.getValue(i)))
						link.setFirstPage(true);
					else
						link.setFirstPage(false);
				} else if (attributes.getLocalName(i).equals("thumbnail")) {
					link.setThumbnail(attributes.getValue(i));
				}
			}
			manifest.addLink(link);
		}
		
		// Nested item: attached as child of the last top-level manifest item
		if(nodeName.equals("item") && tagStack.size() > 2 && "item".equalsIgnoreCase((String)this.tagStack.get(this.tagStack.size() - 2)) && "manifest".equalsIgnoreCase((String)this.tagStack.get(this.tagStack.size() - 3))){
			Link link = new Link();
			for (int i = 0; i < attributes.getLength();i++) {
				if (attributes.getLocalName(i).equals("id")) {
					link.setId(attributes.getValue(i));
				} else if (attributes.getLocalName(i).equals("href")) {
					manifest.addFile(attributes.getValue(i));
					link.setHref(attributes.getValue(i));
				} else if (attributes.getLocalName(i).equals("media-type")) {
					manifest.setMimeType(attributes.getValue(i));
					link.setMediaType(attributes.getValue(i));
				} else if (attributes.getLocalName(i).equals("title")) {
					link.setTitle(attributes.getValue(i));
				} else if (attributes.getLocalName(i).equals("firstpage")) {
					if("true".equalsIgnoreCase(attributes.getValue(i)))
						link.setFirstPage(true);
					else
						link.setFirstPage(false);
				} else if (attributes.getLocalName(i).equals("thumbnail")) {
					link.setThumbnail(attributes.getValue(i));
				}
			}
			// The parent item's start tag has already appended its Link, so the last link is the
			// parent.
			if(manifest!=null && manifest.getLinks()!=null && manifest.getLinks().size()>0)
				((Link)manifest.getLinks().get(manifest.getLinks().size()-1)).addChild(link);
		}
		// Runs on every start tag, so the book's manifest is null until a manifest element starts
		// and is the same object afterwards.
		book.setManifest(manifest);
		
		if(spine == null)
			spine = new WordList();
		
		// Needs a stack deeper than two with spine as parent, as in [package, spine, itemref]. The
		// idrefs are added in document order.
		if(nodeName.equals("itemref") && tagStack.size() > 2 && "spine".equalsIgnoreCase((String)this.tagStack.get(this.tagStack.size() - 2)) ){
			
			for (int i = 0; i < attributes.getLength();i++) {
				if (attributes.getLocalName(i).equals("idref")) {
					spine.addItem(attributes.getValue(i));
				} 
			}
			
		}
	}
	
	public final void startPrefixMapping(String prefix, String uri) {
		
	}
}
