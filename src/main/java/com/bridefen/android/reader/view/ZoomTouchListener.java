/*
 * Lets the user drag and pinch-zoom an ImageView's picture by rewriting its image matrix, and
 * turns a quick release into a click. ACTION_DOWN copies the view's matrix and starts a drag. A
 * second finger switches to zoom about the two fingers' midpoint. Each move rebuilds imageMatrix
 * from savedMatrix plus the whole gesture so far. Every event is consumed, and the matrix is
 * written back to the view after each one, except on a tap.
 */
package com.bridefen.android.reader.view;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.util.FloatMath;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * 触摸改变监听器
 **/
public final class ZoomTouchListener implements View.OnTouchListener {

   /**
    * 触摸后进行一系列处理
    *
    * @param v     view
    * @param event event
    * @return true
    */
   @SuppressWarnings("deprecation")
   @Override
   public boolean onTouch(final View v, final MotionEvent event) {
      // The listener must be set on an ImageView, or this cast throws ClassCastException.
      final ImageView view = (ImageView) v;
      // ACTION_MASK strips the pointer-index bits, so the pointer cases match whichever finger
      // moved.
      switch (event.getAction() & MotionEvent.ACTION_MASK) {
         case MotionEvent.ACTION_DOWN:
            // Starting from the view's current matrix keeps the results of earlier gestures.
            this.imageMatrix.set(view.getImageMatrix());
            this.savedMatrix.set(this.imageMatrix);
            this.startPoint.set(event.getX(), event.getY());
            this.mode = ZoomTouchListener.DRAG;
            this.lastClickTime = System.currentTimeMillis();
            break;
         //多点触屏
         case MotionEvent.ACTION_POINTER_DOWN:
            this.oldDist = ZoomTouchListener.spacing(event);
            // Fingers closer than 10 px are ignored, which avoids a tiny divisor in the zoom
            // ratio. The mode then stays DRAG.
            if (this.oldDist > 10f) {
               this.savedMatrix.set(this.imageMatrix);
               // The midpoint of the first two pointers is fixed for the rest of the zoom.
               this.midPoint.set((event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
               this.mode = ZoomTouchListener.ZOOM;
            }
            break;
         case MotionEvent.ACTION_UP:
         case MotionEvent.ACTION_POINTER_UP:
            // Lifting any finger ends the gesture, so moves after lifting one of two fingers
            // change nothing.
            this.mode = ZoomTouchListener.NONE;
            // A release within 200 ms of ACTION_DOWN counts as a tap. This path returns before the
            // matrix is written back.
            if (System.currentTimeMillis() - this.lastClickTime < 200L) {
               view.performClick();
               return true;
            }
            break;
         case MotionEvent.ACTION_MOVE:
            if (this.mode == ZoomTouchListener.DRAG) {
               // Translation is measured from the start each time, not accumulated: a finger 30 px
               // right of where it landed shifts the image 30 px, however many moves came in
               // between.
               this.imageMatrix.set(this.savedMatrix);
               this.imageMatrix.postTranslate(event.getX() - this.startPoint.x, event.getY() - this.startPoint.y);// 移动图片
            } else if (this.mode == ZoomTouchListener.ZOOM) {
               final float newDist = ZoomTouchListener.spacing(event);
               if (newDist > 10f) {
                  this.imageMatrix.set(this.savedMatrix);
                  // Scale is relative to the distance at the second touch. Fingers going from 100
                  // to 150 px apart give 1.5, applied about midPoint.
                  final float scale = newDist / this.oldDist;
                  this.imageMatrix.postScale(scale, scale, this.midPoint.x, this.midPoint.y);// 缩放图片
               }
            }
            break;
         case MotionEvent.ACTION_OUTSIDE:
         case MotionEvent.ACTION_CANCEL:
         default:
            break;
      }
      view.setImageMatrix(this.imageMatrix);
      return true;
   }

   /**
    * 图像矩阵
    **/
   private Matrix imageMatrix = new Matrix();
   /**
    * 暂存图像矩阵
    **/
   private Matrix savedMatrix = new Matrix();

   // 　　　定义三种状态，无，拖动，缩放
   private static final int NONE = 0;
   private static final int DRAG = 1;
   private static final int ZOOM = 2;
   /**
    * 默认状态
    **/
   private int mode = NONE;

   private PointF startPoint = new PointF();
   private PointF midPoint = new PointF();
   /**
    * Replaced only when a second finger lands.
    */
   private float oldDist = 1f;
   private long lastClickTime = System.currentTimeMillis();

   /**
    * 计算两点间的距离
    *
    * @param event event
    * @return 距离
    */
   private static float spacing(final MotionEvent event) {
      final float x = event.getX(0) - event.getX(1);
      final float y = event.getY(0) - event.getY(1);
      // Reads pointers 0 and 1, so it is only called on ACTION_POINTER_DOWN and in ZOOM mode,
      // which ACTION_POINTER_UP ends.
      return FloatMath.sqrt(x * x + y * y);
   }
}
