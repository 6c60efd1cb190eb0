/*
 * On click, closes the owning image item, passing false, and removes the view it was built with
 * from its container layout.
 */
package com.bridefen.android.reader.view;

import android.view.View;
import android.widget.AbsoluteLayout;

final class RemoveImageViewListener implements View.OnClickListener {
    private final View targetView;
    private final AbsoluteLayout containerLayout;
    private ImageItem popupController;

    RemoveImageViewListener(ImageItem imageItem, AbsoluteLayout absoluteLayout, View view) {
        popupController = imageItem;
        containerLayout = absoluteLayout;
        targetView = view;
    }

    public final void onClick(View view) {
        // The view removed is the one captured at construction, not the clicked view passed in.
        popupController.close(false);
        containerLayout.removeView(targetView);
    }
}
