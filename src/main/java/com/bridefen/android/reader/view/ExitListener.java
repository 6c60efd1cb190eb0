/*
 * On click, closes the menu popup if it is showing, resets the button to its exit-off drawable,
 * and then asks the reader to show its exit dialog.
 */
package com.bridefen.android.reader.view;

import android.view.View;
import android.widget.Button;

import com.bridefen.android.reader.mainfile.Reader;
import com.bridefen.android.screen.phone.zgjjzk.R;

final class ExitListener implements View.OnClickListener {
	private final Button button;
    private ReaderMenuPopup menu;
    private final Reader reader;
    ExitListener(ReaderMenuPopup menuPopup, Button button,Reader reader) {
        menu = menuPopup;
        this.button = button;
        this.reader = reader;
    }

    public final void onClick(View view) {
    	// The popup may not have been created yet, so it is checked for null before isShowing.
    	if(menu.popup != null && menu.popup.isShowing() )
    		menu.popup.dismiss();
        button.setBackgroundDrawable(reader.getResources().getDrawable(R.drawable.exitoff));
        reader.showExitDialog();
    }
}
