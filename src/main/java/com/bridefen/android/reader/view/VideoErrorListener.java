/*
 * Handles a VideoView playback error. It unregisters the view from the Reader, shows a short error
 * toast, and asks the owning VideoLayoutItem to remove its views from the layout. Returning true
 * marks the error as handled, so MediaPlayer does not go on to call its completion listener. The
 * context is cast to Reader without a check, so it must be one.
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
 * @description 监听器：播放错误
 */
final class VideoErrorListener implements MediaPlayer.OnErrorListener {
    private final Context context;
    private final VideoView videoView;
    private final AbsoluteLayout layout;
    private VideoLayoutItem owner;

    VideoErrorListener(final VideoLayoutItem owner, final Context context,
            final VideoView videoView, final AbsoluteLayout layout) {
        this.owner = owner;
        this.context = context;
        this.videoView = videoView;
        this.layout = layout;

    }

    @Override
    public boolean onError(final MediaPlayer mp, final int what, final int extra) {
        ((Reader) context).unregisterVideo(videoView);
        Toast.makeText(context, context.getString(R.string.video_play_error),
                Toast.LENGTH_SHORT).show();
        owner.removeViews(layout);
        return true;
    }
}
