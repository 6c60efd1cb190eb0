/*
 * On a playback error, unregisters the video from the Reader, shows an error toast, calls the
 * owner's close(false) and removes the VideoView from the layout.
 */
package com.bridefen.android.reader.view;

import android.content.Context;
import android.media.MediaPlayer;
import android.widget.AbsoluteLayout;
import android.widget.Toast;
import android.widget.VideoView;

import com.bridefen.android.reader.mainfile.Reader;
import com.bridefen.android.screen.phone.zgjjzk.R;

/**
 * 视频错误监听器
 **/
final class LoadingVideoErrorListener implements MediaPlayer.OnErrorListener {

   private final Context context;
   private final VideoView videoView;
   private final AbsoluteLayout layout;
   private LoadingVideoLayoutItem owner;

   /**
    * 构造器
    *
    * @param context   上下文
    * @param videoView 视频
    * @param layout    布局
    */
   LoadingVideoErrorListener(LoadingVideoLayoutItem owner,final Context context, final VideoView videoView, final AbsoluteLayout layout) {
	  this.owner = owner;
      this.context = context;
      this.videoView = videoView;
      this.layout = layout;
   }

   /**
    * 处理错误
    *
    * @param arg0 arg0
    * @param arg1 arg1
    * @param arg2 arg2
    * @return true
    */
   @Override
   public boolean onError(final MediaPlayer arg0, final int arg1, final int arg2) {
      ((Reader) this.context).unregisterVideo(this.videoView);
      // The context is cast to Reader on the line above, so it must be that activity.
      Toast.makeText(this.context, this.context.getString(R.string.video_play_error), Toast.LENGTH_SHORT).show();
      // The owner is closed before the view is detached, the same order as VideoStopClickListener.
      owner.close(false);
      this.layout.removeView(this.videoView);
      // Returning true marks the error as handled, so MediaPlayer does not go on to call the
      // completion listener.
      return true;
   }
}
