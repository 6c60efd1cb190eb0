/*
 * Swaps the button's background between the pressed catalog drawable and the normal one as a
 * finger goes down and up. Other actions, such as a move, leave the background unchanged.
 */
package com.bridefen.android.reader.view;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.bridefen.android.reader.mainfile.Reader;
import com.bridefen.android.screen.phone.zgjjzk.R;

final class CatalogTouchListener implements View.OnTouchListener {
	private final Button button;
    private ReaderMenuPopup menu;
    private final Reader reader;
    CatalogTouchListener(ReaderMenuPopup menuPopup, Button button,Reader reader) {
        menu = menuPopup;
        this.button = button;
        this.reader = reader;
    }
    

	@Override
	public boolean onTouch(View v, MotionEvent event) {
        if(event.getAction() == MotionEvent.ACTION_DOWN)	
        	button.setBackgroundDrawable(reader.getResources().getDrawable(R.drawable.catalogon));
        else if(event.getAction() == MotionEvent.ACTION_UP)
        	button.setBackgroundDrawable(reader.getResources().getDrawable(R.drawable.catalog));

		// Returning false leaves the event unconsumed, so the view's own touch handling, including
		// any click listener, still runs.
		return false;
	}


}
