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

    PageSeekListener(ReaderMenuPopup readerMenuPopup, int i, Context context1, TextView textView, Reader reader1) {
        menu = readerMenuPopup;
        pageCount = i;
        context = context1;
        pageLabel = textView;
        reader = reader1;
    }

    public final void onProgressChanged(SeekBar seekBar, int i, boolean flag) {
        int j = pageCount;
        byte byte0 = 0;
        if("yes".equalsIgnoreCase(context.getString(R.string.CopyRight_Page)))
            byte0 = 1;
        j += byte0;
        pageLabel.setText(String.valueOf(i + 1) + "/" + String.valueOf(j) + context.getString(R.string.page));
    }

    public final void onStartTrackingTouch(SeekBar seekbar) {
    }

    /**
     * The page changes only when the finger lifts, not on every progress step. After that the menu
     * popup is dismissed if it is showing.
     */
    public final void onStopTrackingTouch(SeekBar seekBar) {
        int i = seekBar.getProgress();
        reader.setPageIndex(i);
        if(menu.popup != null && menu.popup.isShowing())
            menu.popup.dismiss();
    }
}
