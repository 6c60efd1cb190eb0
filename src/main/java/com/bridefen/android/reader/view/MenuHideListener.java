package com.bridefen.android.reader.view;

import android.content.Context;
import android.view.View;

final class MenuHideListener implements View.OnClickListener {
    private final Context context;
    private ReaderMenuPopup menu;
    private final ReaderItem item;
    MenuHideListener(ReaderMenuPopup menuPopup, Context context, ReaderItem readerItem) {
        menu = menuPopup;
        this.context = context;
        item = readerItem;
    }

    /**
     * Opens the catalog using the context and reader item captured at construction. This is the
     * counterpart of MenuShowListener.
     */
    public final void onClick(View view) {
    	ReaderMenuPopup.openCatalog(menu, context, item);
    }
}
