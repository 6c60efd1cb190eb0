/*
 * Tracks the views a layout item has placed on an AbsoluteLayout and maps item-local coordinates
 * onto the page. Subclasses add to views as they place views, and removeViews later detaches them,
 * stopping and unregistering any video first.
 */
package com.bridefen.android.reader.view;

import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.VideoView;

import com.bridefen.android.reader.mainfile.Reader;

import java.util.List;

/**
 * 布局基类
 **/
public abstract class LayoutItem {

   /**
    * Raw list that is null until a subclass adds its first view. removeViews does nothing while it
    * is null or empty.
    */
   protected List views = null;

   /**
    * 按阅读项目的位置和缩放比例计算布局参数
    */
   public static AbsoluteLayout.LayoutParams createParams(final ReaderItem itemLayout, final int left, final int top, final int width, final int height) {
      // Offsets and sizes are scaled, then added to the item's origin. With item origin (10, 40),
      // scale 1.5, left 100 and top 20, this gives 10+150=160 and 40+30=70. The casts truncate.
      final int finalLeft = (int) (itemLayout.getLeft() + left * itemLayout.getScale());
      final int finalTop = (int) (itemLayout.getTop() + top * itemLayout.getScale());
      final int finalWidth = (int) (width * itemLayout.getScale());
      final int finalHeight = (int) (height * itemLayout.getScale());
      // AbsoluteLayout.LayoutParams takes width and height before x and y.
      return new AbsoluteLayout.LayoutParams(finalWidth, finalHeight, finalLeft, finalTop);
   }

   /**
    * 让所有View失效并从布局中移除。
    *
    * @param currentLayout 当前布局
    */
   public final void removeViews(final AbsoluteLayout currentLayout) {
      if (currentLayout != null && this.views != null && this.views.size() > 0) {
         for (final Object view : this.views) {
            if (view instanceof VideoView) {
               ((VideoView) view).stopPlayback();
               if (currentLayout.getContext() instanceof Reader) {
                  ((Reader) currentLayout.getContext()).unregisterVideo((VideoView) view);
               }
            }
            // Each element is cast to View, so any other object in the list throws
            // ClassCastException.
            currentLayout.removeView((View) view);
         }
      }
   }

}
