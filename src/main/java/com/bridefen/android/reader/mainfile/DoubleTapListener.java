/*
 * Gesture callback in which a double tap opens the reader menu popup over the current page layout.
 * Single-tap confirmations and events inside a double tap return false, so they are left
 * unconsumed.
 */
package com.bridefen.android.reader.mainfile;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.bridefen.android.reader.view.ReaderMenuPopup;

final class DoubleTapListener implements GestureDetector.OnDoubleTapListener {
    private Reader reader;
    
    DoubleTapListener(Reader reader) {
        this.reader = reader;
    }
    
    public boolean onDoubleTap(MotionEvent event) {
        // The new popup is not stored; only its construction happens here.
        new ReaderMenuPopup(this.reader, this.reader.currentLayout, this.reader.bookManager);
        return true;
    }

    public boolean onDoubleTapEvent(MotionEvent event) {
        return false;
    }

    public boolean onSingleTapConfirmed(MotionEvent event) {
        return false;
    }
}
