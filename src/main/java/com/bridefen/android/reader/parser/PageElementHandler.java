/*
 * Builds one page Node from a page XML document during a SAX pass, reading every value from
 * attributes. Each recognised start tag becomes a model object. img, text and audio go to the open
 * group if there is one, otherwise to the page, and focus and input always go to the page.
 * Containers stay open between their start and end tags. A video collects its param children and
 * is attached when it closes, a group joins the open elements_group when it closes, and that
 * Section joins the page at its own end tag. BookParser may set page before parsing so that an
 * existing Node is filled.
 */
package com.bridefen.android.reader.parser;

import com.bridefen.android.reader.model.Archive;
import com.bridefen.android.reader.model.Bookmark;
import com.bridefen.android.reader.model.FormControl;
import com.bridefen.android.reader.model.Group;
import com.bridefen.android.reader.model.Layout;
import com.bridefen.android.reader.model.Node;
import com.bridefen.android.reader.model.PageInfo;
import com.bridefen.android.reader.model.Property;
import com.bridefen.android.reader.model.Section;
import com.bridefen.android.reader.model.TextStyle;
import com.bridefen.android.reader.model.Viewport;
import com.bridefen.android.reader.model.Widget;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * 页面元素解析器
 */
public final class PageElementHandler extends DefaultHandler {
	
	/**
	 * One Viewport is shared by every bg_img in the document, so a later bg_img overwrites any
	 * attribute it repeats.
	 */
	private Viewport background;
	/**
	 * BookParser may assign this before parsing; otherwise the first start tag creates it.
	 */
	public Node page = null;
	private FormControl input = null;
	private PageInfo focus = null;
	private Bookmark audio = null;
	private Widget image;
	private TextStyle text;
	/**
	 * Holds the video being read. It stays set from its start tag to its end tag so that param
	 * elements in between attach to it.
	 */
	private Layout video = null;
	private Property param = null;
	private Archive body = null;
	
	/**
	 * While group is non-null, img, text, audio and closing video elements go to it instead of to
	 * the page.
	 */
	private Section elementsGroup = null;
	private Group group = null;
	
	private int depth = 0;
	private int textCount = 0;

	
	/**
	 * Element text is ignored, because every page value is read from attributes.
	 */
	public final void characters(char[] ch, int start, int length) {
	}

	public final void endDocument() {
	}

	public final void endElement(String namespaceURI, String localName, String qName) {
				
		String nodeName = (localName!=null && localName.length()>0)?localName:qName;
		
		// A video that closes inside a group goes to that group, otherwise to the page. Clearing
		// video lets the next video start a new Layout.
		if(nodeName.equals("video")){
			if(group!=null)
				group.addLayout(video);
			else
				page.addLayout(video);
			video = null;
		}
		
		// Group members are added as they start, and the finished group joins the open
		// elements_group. A group outside an elements_group is dropped at its end, so the elements
		// that follow go to the page again.
		if(nodeName.equals("group")){
			if(elementsGroup!=null)
				elementsGroup.addGroup(group);
			group = null;
		}
		
		// For example, in elements_group > group > img, the img joins the group at its own start
		// tag, the group joins the Section at </group>, and the Section joins the page here.
		if(nodeName.equals("elements_group") && elementsGroup!=null){
			page.addSection(elementsGroup);
			elementsGroup = null;
		}
	}

	public final void startDocument() {
 
	}

	public final void startElement(String uri, String localName, String qName, Attributes attributes) {
		
		// A caller-supplied page is kept. Otherwise the page is made here so that every branch
		// below has a target.
		if(page==null)
			page = new Node();
		
		String nodeName = (localName!=null && localName.length()>0)?localName:qName;
		
		// Viewport
		if(nodeName.equals("bg_img")){
			// Created at the first bg_img and reused for later ones.
			if(background==null)
				background = new Viewport();
			
			for (int i = 0; i < attributes.getLength();i++) {
				if (attributes.getLocalName(i).equals("src")) {
					background.setSource(attributes.getValue(i));
				}
				if (attributes.getLocalName(i).equals("width")) {
					background.setWidth(Integer.parseInt(attributes.getValue(i)));
				}
				if (attributes.getLocalName(i).equals("height")) {
					background.setHeight(Integer.parseInt(attributes.getValue(i)));
				}
				if (attributes.getLocalName(i).equals("x")) {
					background.setLeft(Integer.parseInt(attributes.getValue(i)));
				}
				if (attributes.getLocalName(i).equals("y")) {
					background.setTop(Integer.parseInt(attributes.getValue(i)));
				}
			}
		}
		
		// Runs on every start tag, so the page's viewport stays null until the first bg_img and is
		// the shared Viewport after it.
		page.setViewport(background);
		
		// Audio
		if(nodeName.equals("audio")){
			// Each audio is a new Bookmark. A non-integer repeat throws NumberFormatException,
			// which ends the parse.
			audio = new Bookmark();
			for (int i = 0; i < attributes.getLength();i++) {
				if (attributes.getLocalName(i).equals("src")) {
					audio.setSource(attributes.getValue(i));
				}
				if (attributes.getLocalName(i).equals("repeat")) {
					audio.setRepeat(Integer.parseInt(attributes.getValue(i)));
				}
			}
			
			// Inside a group the audio is added to the group. Elsewhere it is passed to the page's
			// setAudio rather than to an add method.
			if(group!=null)
				group.addAudio(audio);
			else
				page.setAudio(audio);
		}
		
		// Focus area
		if(nodeName.equals("focus")){
			// The page gets each focus area even inside a group. The else-if chain matches each
			// attribute to at most one setter, and unknown names are skipped.
			focus = new PageInfo();
			for (int i = 0; i < attributes.getLength();i++) {
				if (attributes.getLocalName(i).equals("x")) {
					focus.setX(Integer.parseInt(attributes.getValue(i)));
				} else if (attributes.getLocalName(i).equals("y")) {
					focus.setY(Integer.parseInt(attributes.getValue(i)));
				} else if (attributes.getLocalName(i).equals("width")) {
					focus.setWidth(Integer.parseInt(attributes.getValue(i)));
				} else if (attributes.getLocalName(i).equals("height")) {
					focus.setHeight(Integer.parseInt(attributes.getValue(i)));
				} else if (attributes.getLocalName(i).equals("sign_x")) {
					focus.setSignX(Integer.parseInt(attributes.getValue(i)));
				} else if (attributes.getLocalName(i).equals("sign_y")) {
					focus.setSignY(Integer.parseInt(attributes.getValue(i)));
				} else if (attributes.getLocalName(i).equals("destination")) {
					focus.setDestination(attributes.getValue(i));
				} else if (attributes.getLocalName(i).equals("type")) {
					focus.setType(attributes.getValue(i));
				} else if (attributes.getLocalName(i).equals("destination_area_x")) {
					focus.setDestinationAreaX(Integer.parseInt(attributes.getValue(i)));
				} else if (attributes.getLocalName(i).equals("destination_area_y")) {
					focus.setDestinationAreaY(Integer.parseInt(attributes.getValue(i)));
				} else if (attributes.getLocalName(i).equals("destination_area_width")) {
					focus.setDestinationAreaWidth(Integer.parseInt(attributes.getValue(i)));
				} else if (attributes.getLocalName(i).equals("destination_area_height")) {
					focus.setDestinationAreaHeight(Integer.parseInt(attributes.getValue(i)));
				}
			}
			
			page.addFocusArea(focus);
		}

		// Image
		if(nodeName.equals("img")){
			// Each img gets its own Widget, attached at its start tag. The float_area_* values are
			// stored apart from its own x, y, width and height.
			image = new Widget();
			for (int i = 0; i < attributes.getLength();i++) {
				if (attributes.getLocalName(i).equals("x")) {
					image.setX(Integer.parseInt(attributes.getValue(i)));
				} else if (attributes.getLocalName(i).equals("y")) {
					image.setY(Integer.parseInt(attributes.getValue(i)));
				} else if (attributes.getLocalName(i).equals("width")) {
					image.setWidth(Integer.parseInt(attributes.getValue(i)));
				} else if (attributes.getLocalName(i).equals("height")) {
					image.setHeight(Integer.parseInt(attributes.getValue(i)));
				} else if (attributes.getLocalName(i).equals("src")) {
					image.setSource(attributes.getValue(i));
				} else if (attributes.getLocalName(i).equals("action_type")) {
					image.setActionType(attributes.getValue(i));
				} else if (attributes.getLocalName(i).equals("float_area_x")) {
					image.setFloatAreaX(Integer.parseInt(attributes.getValue(i)));
				} else if (attributes.getLocalName(i).equals("float_area_y")) {
					image.setFloatAreaY(Integer.parseInt(attributes.getValue(i)));
				} else if (attributes.getLocalName(i).equals("float_area_width")) {
					image.setFloatAreaWidth(Integer.parseInt(attributes.getValue(i)));
				} else if (attributes.getLocalName(i).equals("float_area_height")) {
					image.setFloatAreaHeight(Integer.parseInt(attributes.getValue(i)));
				}
			}
			
			if(group!=null)
				group.addWidget(image);
			else
				page.addWidget(image);
		}
		
		// Text
		if(nodeName.equals("text")){
			// textCount goes up for each text element, whether it ends up in a group or on the
			// page.
			text = new TextStyle();
			textCount++;
			for (int i = 0; i < attributes.getLength();i++) {
				if (attributes.getLocalName(i).equals("x")) {
					text.setLeft(Integer.parseInt(attributes.getValue(i)));
				}
				if (attributes.getLocalName(i).equals("y")) {
					text.setTop(Integer.parseInt(attributes.getValue(i)));
				}
				if (attributes.getLocalName(i).equals("width")) {
					text.setWidth(Integer.parseInt(attributes.getValue(i)));
				}
				if (attributes.getLocalName(i).equals("height")) {
					text.setHeight(Integer.parseInt(attributes.getValue(i)));
				}
				if (attributes.getLocalName(i).equals("content")) {
					text.setContent(attributes.getValue(i));
				}
				if (attributes.getLocalName(i).equals("font_color")) {
					text.setFontColor(attributes.getValue(i));
				}
				if (attributes.getLocalName(i).equals("font_size")) {
					text.setFontSize(Integer.parseInt(attributes.getValue(i)));
				}
				if (attributes.getLocalName(i).equals("bg_color")) {
					text.setBackgroundColor(attributes.getValue(i));
				}
				if (attributes.getLocalName(i).equals("type")) {
					text.setType(attributes.getValue(i));
				}
			}
			
			if(group!=null)
				group.addTextStyle(text);
			else{
				page.addStyle(text);
			}
		}
		
		// Video
		if(nodeName.equals("video")){
			// video is normally null here, because the end tag clears it. It is reused only when a
			// video start arrives before the previous video has closed.
			if(video==null)
				video = new Layout();
			for (int i = 0; i < attributes.getLength();i++) {
				if (attributes.getLocalName(i).equals("x")) {
					video.setLeft(Integer.parseInt(attributes.getValue(i)));
				}
				if (attributes.getLocalName(i).equals("y")) {
					video.setTop(Integer.parseInt(attributes.getValue(i)));
				}
				if (attributes.getLocalName(i).equals("width")) {
					video.setWidth(Integer.parseInt(attributes.getValue(i)));
				}
				if (attributes.getLocalName(i).equals("height")) {
					video.setHeight(Integer.parseInt(attributes.getValue(i)));
				}
			}
		}
		
		// A param attaches to the current video, so it has to appear between a video start tag and
		// its end tag.
		if(nodeName.equals("param")){
			param = new Property();
			for (int i = 0; i < attributes.getLength();i++) {
				if (attributes.getLocalName(i).equals("name")) {
					param.setKey(attributes.getValue(i));
				}
				if (attributes.getLocalName(i).equals("value")) {
					param.setValue(attributes.getValue(i));
				}
			}
			video.addParam(param);
		}
		
		if(nodeName.equals("input")){
			input = new FormControl();
			for (int i = 0; i < attributes.getLength();i++) {
				if (attributes.getLocalName(i).equals("type")) {
					input.setType(attributes.getValue(i));
				}
			}
			// Each input goes to the page, never to a group.
			page.addFormControl(input);
		}
		
		if(nodeName.equals("body")){
			// There is one Archive per handler, and each later text attribute overwrites its
			// text.
			if(body==null)
				body = new Archive();
			for (int i = 0; i < attributes.getLength();i++) {
				if (attributes.getLocalName(i).equals("text")) {
					body.setText(attributes.getValue(i));
				}
			}
		}
		
		if(nodeName.equals("elements_group")){ // Parsing ElementsGroup begin
			
	        // A new Section replaces any open one. It reaches the page only at the elements_group
	        // end tag.
	        elementsGroup = new Section();
	        
			for (int i = 0; i < attributes.getLength();i++) {
				
				if(attributes.getLocalName(i).equals("switch_method")){
					elementsGroup.setSwitchMethod(attributes.getValue(i));
				}
				
				if(attributes.getLocalName(i).equals("click_select_type")){
					elementsGroup.setClickSelectType(attributes.getValue(i));
				}
				
				if(attributes.getLocalName(i).equals("slip_action")){
					elementsGroup.setSlipAction(attributes.getValue(i));
				}
				
				if(attributes.getLocalName(i).equals("set_type")){
					elementsGroup.setSetType(attributes.getValue(i));
				}
				
				if(attributes.getLocalName(i).equals("x")){
					// new Integer(s).intValue() parses a decimal string the way Integer.parseInt
					// does and throws NumberFormatException on bad input.
					elementsGroup.setX(new Integer( attributes.getValue(i)).intValue() );
				}
				
				if(attributes.getLocalName(i).equals("y")){
					elementsGroup.setY(new Integer( attributes.getValue(i)).intValue() );
				}
				
				
				if(attributes.getLocalName(i).equals("width")){
					elementsGroup.setWidth(new Integer( attributes.getValue(i)).intValue() );
				}
				
				if(attributes.getLocalName(i).equals("height")){
					elementsGroup.setHeight(new Integer( attributes.getValue(i)).intValue() );
				}
				
			}
	        
		}  // Parsing ElementsGroup end
		
		if(nodeName.equals("group")){  // Parsing Group begin
			
			// A new Group replaces any open one. From here until its end tag, img, text, audio and
			// video elements go into it.
			group = new Group();
	        
			for (int i = 0; i < attributes.getLength();i++) {
				
				if(attributes.getLocalName(i).equals("order")){
					group.setOrder(new Integer( attributes.getValue(i)).intValue() );
				}
				
				if(attributes.getLocalName(i).equals("x")){
					group.setX(new Integer( attributes.getValue(i)).intValue() );
				}
				
				if(attributes.getLocalName(i).equals("y")){
					group.setY(new Integer( attributes.getValue(i)).intValue() );
				}
				
				
				if(attributes.getLocalName(i).equals("width")){
					group.setWidth(new Integer( attributes.getValue(i)).intValue() );
				}
				
				if(attributes.getLocalName(i).equals("height")){
					group.setHeight(new Integer( attributes.getValue(i)).intValue() );
				}
				
				// The two image paths are stored as given, with no check that the files exist.
				if(attributes.getLocalName(i).equals("src_img_selected")){
					group.setSelectedImage(attributes.getValue(i));
				}
				
				if(attributes.getLocalName(i).equals("src_img_deselected")){
					group.setDeselectedImage(attributes.getValue(i));
				}
			}
	        
		} // Parsing Group end
		
	}
	
	public final void startPrefixMapping(String prefix, String uri) {
		
	}
	

}
