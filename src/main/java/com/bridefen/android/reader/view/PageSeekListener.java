/*
 * Drives the page seek bar in the menu: the label follows the thumb while dragging, and only on
 * release does the reader jump to that page and the popup close.
 */
package com.bridefen.android.reader.view;

import android.content.Context;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bridefen.android.reader.mainfile.Reader;
import com.bridefen.android.screen.phone.zgjjzk.R;

final class PageSeekListener implements SeekBar.OnSeekBarChangeListener {
    private final Context context;
    private ReaderMenuPopup menu;
    private final int pageCount;
    private final Reader reader;
    private final TextView pageLabel;

    PageSeekListener(ReaderMenuPopup readerMenuPopup, int pageCount, Context context, TextView textView, Reader reader) {
        menu = readerMenuPopup;
        this.pageCount = pageCount;
        this.context = context;
        pageLabel = textView;
        this.reader = reader;
    }

    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        int total = pageCount;
        byte copyrightPage = 0;
        if("yes".equalsIgnoreCase(context.getString(R.string.CopyRight_Page)))
            copyrightPage = 1;
        total += copyrightPage;
        pageLabel.setText(String.valueOf(progress + 1) + "/" + String.valueOf(total) + context.getString(R.string.page));
    }

    public final void onStartTrackingTouch(SeekBar seekbar) {
    }

    /**
     * The raw progress value is passed on unchanged, and the popup is closed only if it exists and
     * is showing.
     */
    public final void onStopTrackingTouch(SeekBar seekBar) {
        reader.setPageIndex(seekBar.getProgress());
        if(menu.popup != null && menu.popup.isShowing())
            menu.popup.dismiss();
    }
}
