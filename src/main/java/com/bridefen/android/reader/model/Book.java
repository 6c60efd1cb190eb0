/*
 * Holds the parts of one parsed book: its info, manifest, spine word list and image, each null
 * until its setter runs. Manifest, spine and image can be read back; info can only be set.
 */
package com.bridefen.android.reader.model;

public final class Book {

	private Info info = null;//图书的信息
	private Manifest manifest = null;
	private WordList spine = null;
	private Image image = null;
	
	public final Manifest getManifest() {
		return manifest;
	}
	public final void setImage(Image image) {
		this.image = image;
	}
	public final void setSpine(WordList spine) {
		this.spine = spine;
	}
	public final void setManifest(Manifest manifest) {
		this.manifest = manifest;
	}
	public final void setInfo(Info info) {
		this.info = info;
	}
	public final WordList getSpine() {
		return spine;
	}
	public final Image getImage() {
		return image;
	}
	
	
	
}
