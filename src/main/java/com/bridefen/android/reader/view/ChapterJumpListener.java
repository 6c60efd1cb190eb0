/*
 * Walks the book manifest's links, two levels deep, and asks the hosting Reader to go to the id of
 * the entry whose href matches. Each top-level link is checked first; a link with no children is
 * then skipped, otherwise each of its children is compared.
 */
package com.bridefen.android.reader.view;

import android.content.Context;
import android.view.View;

import com.bridefen.android.reader.mainfile.Reader;
import com.bridefen.android.reader.model.Link;

/**
 * Jumps to the table-of-contents entry whose href equals chapterHref.
 */
final class ChapterJumpListener implements View.OnClickListener {

	// --------------------------------------------FIELD_DECLARE-------------------------------------------------------------
	/** 内容 */
	private final String chapterHref;

	private final ReaderItem item;
	
	/** 上下文 */
	private final Context context;

	/** 层容器 */
	private ButtonLayoutItem panel;

	// ---------------------------------------------CONSTRUCTION_MEFHODS-----------------------------------------------------

	ChapterJumpListener(ButtonLayoutItem panel, ReaderItem item, String chapterHref, Context context) {
		this.panel = panel;
		this.item = item;
		this.chapterHref = chapterHref;
		this.context = context;
	}

	// ------------------------------------------------PUBLIC_METHODS --------------------------------------------------------
	/*
	 * (non-Javadoc)
	 * 
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		// The link list is fetched through item on every access, so it is read live from the book
		// currently set on the item.
		for (int i = 0; i < item.getBook().getManifest().getLinks().size(); i++){
			if (((Link) item.getBook().getManifest().getLinks().get(i)).getHref().equals(chapterHref)){
				if (context instanceof Reader){
					((Reader)context).goToPage(((Link) item.getBook().getManifest().getLinks().get(i)).getId());
				}
				break;
			} else if (((Link) item.getBook().getManifest().getLinks().get(i)).getChildren() == null){
				continue;
			} else{
				for (int j = 0 ; j < ((Link) item.getBook().getManifest().getLinks().get(i)).getChildren().size(); j++){
					// Here equals is called on chapterHref, so a child whose href is null does not
					// throw, unlike the top-level comparison above.
					if (chapterHref.equals(((Link) ((Link) item.getBook().getManifest().getLinks().get(i)).getChildren().get(j)).getHref())){
						if (context instanceof Reader){
							((Reader)context).goToPage(((Link) ((Link) item.getBook().getManifest().getLinks().get(i)).getChildren().get(j)).getId());
						}
						break;
					}
				}
			}
		}
	}
}
