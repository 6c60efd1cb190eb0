/*
 * Runs when a video clip ends: with the item's playCount at 1 playback stops and the view is
 * passed to the Reader's unregisterVideo; any other count starts the clip again, so it repeats.
 */
package com.bridefen.android.reader.view;

import android.content.Context;
import android.media.MediaPlayer;
import android.widget.VideoView;

import com.bridefen.android.reader.mainfile.Reader;

final class VideoCompletionListener
    implements android.media.MediaPlayer.OnCompletionListener
{

    VideoCompletionListener(VideoLayoutItem videolayoutitem, VideoView videoview, Context context)
    {
        owner = videolayoutitem;
        videoView = videoview;
        ctx = context;
    }

    @Override
    public final void onCompletion(MediaPlayer mediaplayer)
    {
        if(owner.playCount == 1)
        {
            // The context must be a Reader for the cast after stopPlayback to succeed.
            videoView.stopPlayback();
            ((Reader)ctx).unregisterVideo(videoView);
        } else
        {
            videoView.start();
        }
    }

    private VideoLayoutItem owner;
    private final Context ctx;
    private final VideoView videoView;
}
