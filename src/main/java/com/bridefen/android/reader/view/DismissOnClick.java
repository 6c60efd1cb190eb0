/*
 * Click listener that dismisses the owning PopupItem's popup2 window when that window exists.
 */
package com.bridefen.android.reader.view;

import android.view.View;

final class DismissOnClick implements View.OnClickListener {
    private PopupItem owner;

    DismissOnClick(final PopupItem owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(final View v) {
        if (owner.popup2 != null) {
            owner.popup2.dismiss();
        }
    }
}
