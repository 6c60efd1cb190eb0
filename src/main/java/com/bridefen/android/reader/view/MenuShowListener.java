package com.bridefen.android.reader.view;

import android.content.Context;
import android.view.View;

final class MenuShowListener implements View.OnClickListener {
    private final Context context;
    private ReaderMenuPopup menu;
    private final ReaderItem item;
    MenuShowListener(ReaderMenuPopup menuPopup, Context context, ReaderItem readerItem) {
        menu = menuPopup;
        this.context = context;
        item = readerItem;
    }

    /**
     * Opens the help page using the context and reader item captured at construction.
     */
    public final void onClick(View view) {
    	ReaderMenuPopup.openHelp(menu, context, item);
    }
}
