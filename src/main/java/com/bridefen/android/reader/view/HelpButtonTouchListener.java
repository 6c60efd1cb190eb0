/*
 * Touch listener for the help button. It shows the pressed image on ACTION_DOWN and the normal
 * image on ACTION_UP. Because onTouch returns false, the view still handles the touch itself, so
 * the click listener set on the same button still fires.
 */
package com.bridefen.android.reader.view;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.bridefen.android.reader.mainfile.Reader;
import com.bridefen.android.screen.phone.zgjjzk.R;

final class HelpButtonTouchListener implements View.OnTouchListener {
    private final Button button;
    private ReaderMenuPopup owner;
    private final Reader reader;

    HelpButtonTouchListener(final ReaderMenuPopup owner, final Button button,
            final Reader reader) {
        this.owner = owner;
        this.button = button;
        this.reader = reader;
    }

    @Override
    public boolean onTouch(final View v, final MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            button.setBackgroundDrawable(reader.getResources().getDrawable(
                    R.drawable.helpon));
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            button.setBackgroundDrawable(reader.getResources().getDrawable(
                    R.drawable.help));
        }
        return false;
    }
}
