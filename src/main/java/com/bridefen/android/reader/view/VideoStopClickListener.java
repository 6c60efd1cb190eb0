package com.bridefen.android.reader.view;

import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.VideoView;

/**
 * 视频结束点击事件监听器
 **/
final class VideoStopClickListener implements View.OnClickListener {

   /**
    * 视频
    **/
   private final VideoView videoView;

   /**
    * 布局
    **/
   private final AbsoluteLayout layout;

   private LoadingVideoLayoutItem owner;

   /**
    * 构造器
    *
    * @param layout    layout
    * @param videoView videoView
    */
   VideoStopClickListener(LoadingVideoLayoutItem owner, final AbsoluteLayout layout, final VideoView videoView) {
	  this.owner = owner;
      this.videoView = videoView;
      this.layout = layout;
   }

   /**
    * 点击监听
    *
    * @param view view
    */
   @Override
   public void onClick(final View view) {
	  // Closes the owner first, then detaches the video from the layout. This is the same order as
	  // LoadingVideoErrorListener.
	  owner.close(false);
      this.layout.removeView(this.videoView);
   }
}
