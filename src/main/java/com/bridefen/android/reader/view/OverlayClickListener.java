/*
 * Opens a TextHtmlBuilder overlay for the tapped panel's data inside the given layout, once while
 * the panel's clicked flag is unset.
 */
package com.bridefen.android.reader.view;

import android.content.Context;
import android.view.View;
import android.widget.AbsoluteLayout;

final class OverlayClickListener implements View.OnClickListener {

    // --------------------------------------------FIELD_DECLARE------------------------------------------------------------
    /** 布局 */
    private final AbsoluteLayout layout;

    /** 回调 */
    private final TextHolder callback;

    private final ReaderItem item;

    /** 上下文 */
    private final Context context;

    /** 层容器 */
    private ButtonLayoutItem panel;

    // ---------------------------------------------CONSTRUCTION_MEFHODS----------------------------------------------------

    OverlayClickListener(ButtonLayoutItem panel, Context context,
                         AbsoluteLayout layout, ReaderItem item, TextHolder callback) {
        this.panel = panel;
        this.context = context;
        this.layout = layout;
        this.item = item;
        this.callback = callback;
    }

    // ------------------------------------------------PUBLIC_METHODS -------------------------------------------------------
    /*
	 * (non-Javadoc)
	 *
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
    @Override
    public void onClick(View v) {
        // Checking clicked first means repeated taps add one overlay, not one per tap; this
        // listener sets the flag but never clears it.
        if (!panel.clicked) {
            // The builder gets the panel's data and the panel itself; the context, layout and book
            // item are passed to show.
            new TextHtmlBuilder(panel.data, panel).show(context, layout, item);
            panel.setClicked(true);
        }
    }
}
