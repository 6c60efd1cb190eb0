/*
 * Click handler that hands the tapped panel's destination, with the context, layout and book item,
 * to a new PopupItem.
 */
package com.bridefen.android.reader.view;

import android.content.Context;
import android.view.View;
import android.widget.AbsoluteLayout;

/**
 * Shows the panel's destination in a PopupItem.
 */
final class DetailPopupListener implements View.OnClickListener {

	// --------------------------------------------FIELD_DECLARE-------------------------------------------------------------
	/** 布局 */
	private final AbsoluteLayout layout;

	private final ReaderItem item;
	
	/** 上下文 */
	private final Context context;

	/** 层容器 */
	private ButtonLayoutItem panel;
	
	// ---------------------------------------------CONSTRUCTION_MEFHODS-----------------------------------------------------

	DetailPopupListener(ButtonLayoutItem panel, Context context, AbsoluteLayout layout, ReaderItem item) {
		this.panel = panel;
		this.context = context;
		this.layout = layout;
		this.item = item;
	}

	// ------------------------------------------------PUBLIC_METHODS --------------------------------------------------------
	/*
	 * (non-Javadoc)
	 * 
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		// The PopupItem is built and not kept, so any showing happens in its constructor; a new
		// one is made on every tap, with no clicked guard.
		new PopupItem(context, layout, item, panel.data.getDestination());
	}
}
