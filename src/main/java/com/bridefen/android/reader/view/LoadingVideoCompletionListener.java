/*
 * When playback ends, shows a short finish toast, stops the VideoView and unregisters it from the
 * Reader, while the view itself stays in its layout.
 */
package com.bridefen.android.reader.view;

import android.content.Context;
import android.media.MediaPlayer;
import android.widget.Toast;
import android.widget.VideoView;

import com.bridefen.android.reader.mainfile.Reader;
import com.bridefen.android.screen.phone.zgjjzk.R;

/**
 * 视频完成监听
 **/
final class LoadingVideoCompletionListener implements MediaPlayer.OnCompletionListener {

   /**
    * 上下文
    **/
   private final Context context;

   /**
    * The view this listener belongs to, stopped and unregistered on completion.
    */
   private final VideoView videoView;

   private LoadingVideoLayoutItem owner;

   /**
    * 构造器
    *
    * @param context   context
    * @param videoView videoView
    */
   LoadingVideoCompletionListener(LoadingVideoLayoutItem owner, final Context context, final VideoView videoView) {
	  this.owner = owner;
      this.context = context;
      this.videoView = videoView;
   }

   /**
    * 视频播放完成
    *
    * @param arg0 arg0
    */
   @Override
   public void onCompletion(final MediaPlayer arg0) {
      Toast.makeText(this.context, this.context.getString(R.string.movie_finish), Toast.LENGTH_SHORT).show();
      // The context must be the Reader activity, or the cast on the following line throws
      // ClassCastException.
      this.videoView.stopPlayback();
      ((Reader) this.context).unregisterVideo(this.videoView);
   }
}
