/*
 * Click listener that dismisses the PopupKeyHandler's popup window while it is showing.
 */
package com.bridefen.android.reader.view;

import android.view.View;

/**
 * 关闭弹出监听器
 **/
final class PopupDismissListener implements View.OnClickListener {

   /**
    * 弹出项
    **/
   private PopupKeyHandler popupItem;

   /**
    * 构造器
    *
    * @param popupItem PopupKeyHandler
    */
   PopupDismissListener(final PopupKeyHandler popupItem) {
      this.popupItem = popupItem;
   }

   /**
    * 点击监听
    *
    * @param v view
    */
   @Override
   public void onClick(final View v) {
      // The popup is read at click time, and the null check makes a click before it is set do
      // nothing.
      if (this.popupItem.popup != null && this.popupItem.popup.isShowing()) {
         this.popupItem.popup.dismiss();
      }
   }
}
