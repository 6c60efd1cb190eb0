/*
 * Dismisses a popup when the back key arrives and consumes only that key, returning false so all
 * other keys pass on. popup is protected and starts null; while it is null, back is still consumed
 * but nothing is dismissed.
 */
package com.bridefen.android.reader.view;

import android.view.KeyEvent;
import android.view.View;
import android.widget.PopupWindow;

public class PopupKeyHandler
    implements android.view.View.OnKeyListener
{

    public PopupKeyHandler()
    {
        popup = null;
        clickListener = new PopupDismissListener(this);
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent keyevent)
    {
        boolean flag;
        if(keyCode == KeyEvent.KEYCODE_BACK)
        {
            if(popup != null)
                popup.dismiss();
            flag = true;
        } else
        {
            flag = false;
        }
        return flag;
    }

    public android.view.View.OnClickListener clickListener;
    protected PopupWindow popup;
}
