package com.bridefen.android.reader.view;

import android.content.Context;

import com.bridefen.android.crypto.FileDecryptor;
import com.bridefen.android.reader.mainfile.AssetUtil;
import com.bridefen.android.reader.model.Book;
import com.bridefen.android.reader.model.Node;
import com.bridefen.android.reader.model.WordList;
import com.bridefen.android.reader.parser.BookParser;

import java.io.File;
import java.util.List;

/**
 * Per-book reading state shared by the views and listeners: the book, its key and path, the
 * location type, the encryption flag and the page items. It also holds the unscaled on-screen
 * rectangle and the scale factor that popups use to size themselves.
 */
public final class ReaderItem {

	// ---------------------------------------------------FIELD_DECLARE-----------------------------------------------------
	private Book book;

	private String key;

	private String bookPath;

	private int locationType;

	private int encryption;

	private int state;

	private WordList spine;

	/**
	 * Raw list of Node, cast in findItem. Top-level nodes may carry children, and only one level
	 * of children is searched.
	 */
	private List items;

	/**
	 * Multiplies width and height when a popup is sized; left and top are used unscaled.
	 */
	private float scale;

	private int left;

	private int top;

	private int width;

	private int height;

	// --------------------------------------------------GETTERS/SETTERS----------------------------------------------------

    /**
     * Finds the page with the given name among the items and their children,
     * parsing it first if it has not been loaded yet.
     */
    public Node findItem(Context context, String fileName){
        // A null or empty name, or no items, returns null rather than throwing.
        if (fileName == null || "".equals(fileName) || items == null || items.size() <= 0){
            return null;
        }
        for (Node item : (List<Node>) items){
            if (item.getName().equals(fileName)){
                // Level 0 marks a page that has not been parsed yet; the parsed node is set to
                // level 1 so that a later lookup skips parsing.
                if (item.getLevel() == 0){
                    BookParser parser = new BookParser();
                    if (encryption == 1){
                        // Paths are bookPath followed directly by the node href, with no separator
                        // added.
                        item = parser.parsePage(FileDecryptor.readDecrypted(context, locationType, key, bookPath + item.getHref()), item);
                    } else if (locationType == 1){
                        item = parser.parsePage(new File(bookPath + item.getHref()), item);
                    } else {
                        // Location type 0 reads the page from the assets, as for a child page.
                        item = parser.parsePage(AssetUtil.openStream(item.getHref(), context), item);
                    }
                    item.setLevel(1);
                }
                return item;
            }

            else if (item.getChildren() != null){
                for (Node child : (List<Node>) item.getChildren()){
                    if (child.getName().equals(fileName)){
                        if (child.getLevel() == 0){
                            BookParser parser = new BookParser();
                            if (encryption ==1){
                                item = parser.parsePage(FileDecryptor.readDecrypted(context, locationType, key, bookPath + child.getHref()), child);
                            } else if (locationType == 1){
                                item = parser.parsePage(new File(bookPath + child.getHref()), child);
                            } else {
                                item = parser.parsePage(AssetUtil.openStream(child.getHref(), context), child);
                            }
                            item.setLevel(1);
                            return item;
                        }
                        return child;
                    }
                }
            }
        }
		return null;
    }

	/**
	 * 
	 * @return the items.
	 */
	public List getItems() {
		return items;
	}

	/**
	 * 
	 * @param scale
	 *            the scale to set.
	 */
	public void setScale(float scale) {
		this.scale = scale;
	}

	/**
	 * 
	 * @param locationType
	 *            the locationType to set.
	 */
	public void setLocationType(int locationType) {
		this.locationType = locationType;
	}

	/**
	 * 
	 * @param spine
	 *            the spine to set.
	 */
	public void setSpine(WordList spine) {
		this.spine = spine;
	}

	/**
	 * 
	 * @param book
	 *            the book to set.
	 */
	public void setBook(Book book) {
		this.book = book;
	}

	/**
	 * 
	 * @param bookPath
	 *            the bookPath to set.
	 */
	public void setBookPath(String bookPath) {
		this.bookPath = bookPath;
	}

	/**
	 * 
	 * @param items
	 *            the items to set.
	 */
	public void setItems(List items) {
		this.items = items;
	}

	/**
	 * 
	 * @return the spine.
	 */
	public WordList getSpine() {
		return spine;
	}

	/**
	 * 
	 * @param key
	 *            the key to set.
	 */
	public void setKey(String key) {
		this.key = key;
	}

	/**
	 * Resets the state to 0; the argument is ignored.
	 */
	public void resetState(int state) {
		this.state = 0;
	}

	/**
	 * 
	 * @return the book.
	 */
	public Book getBook() {
		return book;
	}

	/**
	 * 
	 * @param encryption
	 *            the encryption to set.
	 */
	public void setEncryption(int encryption) {
		this.encryption = encryption;
	}

	/**
	 * 
	 * @return the bookPath.
	 */
	public String getBookPath() {
		return bookPath;
	}

	/**
	 * 
	 * @param left
	 *            the left to set.
	 */
	public void setLeft(int left) {
		this.left = left;
	}

	/**
	 * 
	 * @return the locationType.
	 */
	public int getLocationType() {
		return locationType;
	}

	/**
	 * 
	 * @param top
	 *            the top to set.
	 */
	public void setTop(int top) {
		this.top = top;
	}

	/**
	 * 
	 * @return the key.
	 */
	public String getKey() {
		return key;
	}

	/**
	 * 
	 * @param width
	 *            the width to set.
	 */
	public void setWidth(int width) {
		this.width = width;
	}

	/**
	 * 
	 * @return the encryption.
	 */
	public int getEncryption() {
		return encryption;
	}

	/**
	 * 
	 * @param height
	 *            the height to set.
	 */
	public void setHeight(int height) {
		this.height = height;
	}

	/**
	 * 
	 * @return the left.
	 */
	public int getLeft() {
		return left;
	}

	/**
	 * 
	 * @return the top.
	 */
	public int getTop() {
		return top;
	}

	/**
	 * 
	 * @return the scale.
	 */
	public float getScale() {
		return scale;
	}

	/**
	 * 
	 * @return the width.
	 */
	public int getWidth() {
		return width;
	}

	/**
	 * 
	 * @return the height.
	 */
	public int getHeight() {
		return height;
	}
}
