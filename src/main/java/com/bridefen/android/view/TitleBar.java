/*
 * Adds nothing to ButtonLabelView beyond a constructor that passes the context straight to it.
 */
package com.bridefen.android.view;

import android.content.Context;

import com.bridefen.android.widget.ButtonLabelView;

/**
 * @description 标题栏：背景Button与其上叠加的标题TextView
*/
public final class TitleBar extends ButtonLabelView {

    public TitleBar(final Context context) {
        super(context);
    }
}
