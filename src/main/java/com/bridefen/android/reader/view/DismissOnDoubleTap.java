/*
 * Double-tap callback that ReaderMenuPopup attaches to its GestureDetector. A double tap closes
 * the owner's popup if it is showing. Every callback returns false, so this listener never marks
 * an event as consumed.
 */
package com.bridefen.android.reader.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * @description 双击时关闭菜单弹出框
 */
final class DismissOnDoubleTap implements GestureDetector.OnDoubleTapListener {
    private ReaderMenuPopup owner;

    DismissOnDoubleTap(final ReaderMenuPopup owner) {
        this.owner = owner;
    }

    @Override
    public boolean onSingleTapConfirmed(final MotionEvent e) {

        return false;
    }

    @Override
    public boolean onDoubleTap(final MotionEvent e) {
        if (owner.popup != null) {
            if (owner.popup.isShowing()) {
                owner.popup.dismiss();
            }
        }

        return false;
    }

    @Override
    public boolean onDoubleTapEvent(final MotionEvent e) {
        return false;
    }
}
