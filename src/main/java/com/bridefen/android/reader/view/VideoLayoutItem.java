/*
 * Builds a video from a Layout's key/value params. It reads FileName, PlayCount, AutoStart,
 * ClickToPlay and EnableTracker, and decrypts an encrypted source into the temp dir once. The
 * VideoView sits in a RelativeLayout placed at the layout rectangle, and a transparent button
 * covers its centre when ClickToPlay is 1. The item is that button's click listener. onClick
 * pauses a playing VideoView found in views, or starts one that is not playing, and shrinks the
 * container to the video's measured size. The views list is the state shared by addToLayout,
 * playVideo and onClick.
 */
package com.bridefen.android.reader.view;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import com.bridefen.android.model.StoragePaths;
import com.bridefen.android.reader.mainfile.Reader;
import com.bridefen.android.reader.model.Layout;
import com.bridefen.android.reader.model.Property;
import com.bridefen.android.screen.phone.zgjjzk.R;
import com.bridefen.android.crypto.FileDecryptor;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class VideoLayoutItem extends LayoutItem implements android.view.View.OnClickListener
{
  /**
   * This tag matches the literal used in the Log.d calls below.
   */
  private final String tag = "VideoLayoutItem";
  /**
   * Set from the PlayCount param, defaulting to 1, and visible within the package.
   */
  int playCount = 1;
  private Layout data;
  /**
   * The default of 1 adds the centre play button. Any other value adds no button, so onClick is
   * never triggered by it.
   */
  private int clickToPlay = 1;
  /**
   * A value of 1 attaches a MediaController and keeps the play icon from being drawn.
   */
  private int enableTracker = 0;

  public VideoLayoutItem(Layout paramLayout)
  {
    this.data = paramLayout;
  }

  /**
   * The shared Reader.mediaHolder player is paused first so its audio does not play over the
   * video. autoStart 1 starts and registers the video; any other value leaves it paused.
   */
  private void playVideo(Context paramContext, String path, VideoView paramVideoView, int autoStart)
  {
    if (path != "")
    {
      if ((Reader.mediaHolder != null) && (Reader.mediaHolder.player.isPlaying()))
        Reader.mediaHolder.player.pause();
      paramVideoView.setVideoURI(Uri.parse(path));
      paramVideoView.requestFocus();
      // The controller is anchored to the video and kept in views so that onClick can lay it out
      // again.
      if (this.enableTracker == 1)
      {
        MediaController localMediaController = new MediaController(paramContext);
        localMediaController.setAnchorView(paramVideoView);
        paramVideoView.setMediaController(localMediaController);
        if (this.views == null)
          this.views = new ArrayList();
        this.views.add(localMediaController);
      }
      if (autoStart == 1)
      {
        paramVideoView.start();
        ((Reader)paramContext).registerVideo(paramVideoView);
      }
      else
      {
        paramVideoView.pause();
      }
    }
  }

  public final boolean addToLayout(Context paramContext, AbsoluteLayout paramAbsoluteLayout, ReaderItem paramReaderItem)
  {
    VideoView localVideoView = new VideoView(paramContext);
    int paramCount;
    // With no params, no video source is set and autoStart stays 0, so the play icon is shown.
    if (this.data.getParams() != null)
      paramCount = this.data.getParams().size();
    else
      paramCount = 0;
    int autoStart;
    if (paramCount > 0)
    {
      String fileName = null;
      autoStart = 0;
      // Keys are matched without regard to case, and a repeated key overrides the earlier one. A
      // value that is not a number makes parseInt throw before any view is added.
      for (int k = 0; k < paramCount; k++)
      {
        if (((Property)this.data.getParams().get(k)).getKey().equalsIgnoreCase("FileName"))
        {
          fileName = ((Property)this.data.getParams().get(k)).getValue();
        }
        else if (((Property)this.data.getParams().get(k)).getKey().equalsIgnoreCase("PlayCount"))
        {
          this.playCount = Integer.parseInt(((Property)this.data.getParams().get(k)).getValue());
        }
        else if (((Property)this.data.getParams().get(k)).getKey().equalsIgnoreCase("AutoStart"))
        {
          autoStart = Integer.parseInt(((Property)this.data.getParams().get(k)).getValue());
        }
        else if (((Property)this.data.getParams().get(k)).getKey().equalsIgnoreCase("ClickToPlay"))
        {
          this.clickToPlay = Integer.parseInt(((Property)this.data.getParams().get(k)).getValue());
        }
        else if (((Property)this.data.getParams().get(k)).getKey().equalsIgnoreCase("EnableFullScreenControls"))
        {
          // These two values are only parsed, so they must also be integers.
          Integer.parseInt(((Property)this.data.getParams().get(k)).getValue());
        }
        else if (((Property)this.data.getParams().get(k)).getKey().equalsIgnoreCase("ShowAudioControls"))
        {
          Integer.parseInt(((Property)this.data.getParams().get(k)).getValue());
        }
        else if (((Property)this.data.getParams().get(k)).getKey().equalsIgnoreCase("EnableTracker"))
        {
          this.enableTracker = Integer.parseInt(((Property)this.data.getParams().get(k)).getValue());
        }
      }
      // Without a FileName param, fileName stays null and the path ends in the text "null".
      String tempPath = StoragePaths.tempDir + "/" + fileName;
      if (paramReaderItem.getEncryption() == 1)
      {
        File localFile = new File(tempPath);
        if (!localFile.exists())
        {
          // The parent folders are created so that a nested FileName can be written.
          localFile.getParentFile().mkdirs();
          FileDecryptor.writeDecrypted(paramContext, paramReaderItem.getLocationType(), paramReaderItem.getKey(), paramReaderItem.getBookPath() + fileName, tempPath);
        }
        playVideo(paramContext, tempPath, localVideoView, autoStart);
      }
      else
      {
        playVideo(paramContext, paramReaderItem.getBookPath() + fileName, localVideoView, autoStart);
      }
    }
    else
    {
      autoStart = 0;
    }
    // The listeners are attached even when no source was set.
    localVideoView.setOnCompletionListener(new VideoCompletionListener(this, localVideoView, paramContext));
    localVideoView.setOnErrorListener(new VideoErrorListener(this, paramContext, localVideoView, paramAbsoluteLayout));
    ImageButton localImageButton = new ImageButton(paramContext);
    localImageButton.setBackgroundColor(Color.TRANSPARENT);
    localImageButton.setAlpha(255);
    localImageButton.setScaleType(ImageView.ScaleType.CENTER);
    localImageButton.setOnClickListener(this);
    // The icon appears only when the video does not autostart and has no tracker. Otherwise the
    // button has no image but stays clickable.
    if ((autoStart == 0) && (this.enableTracker == 0))
      localImageButton.setImageResource(R.drawable.play);
    AbsoluteLayout.LayoutParams localLayoutParams1 = createParams(paramReaderItem, this.data.getLeft(), this.data.getTop(), this.data.getWidth(), this.data.getHeight());
    // The button covers the centre quarter. For example, left 100, top 40, width 400 and height
    // 200 pass x 250, y 115, width 100 and height 50 to createParams.
    AbsoluteLayout.LayoutParams localLayoutParams2 = createParams(paramReaderItem, (int)(this.data.getLeft() + this.data.getWidth() * 0.375D), (int)(this.data.getTop() + this.data.getHeight() * 0.375D), this.data.getWidth() / 4, this.data.getHeight() / 4);
    // The inner view uses the reader scale directly.
    RelativeLayout.LayoutParams localLayoutParams3 = new RelativeLayout.LayoutParams((int)(this.data.getWidth() * paramReaderItem.getScale()), (int)(this.data.getHeight() * paramReaderItem.getScale()));
    // The video is centred vertically in its container. With no horizontal rule it stays at the
    // left edge.
    localLayoutParams3.addRule(RelativeLayout.CENTER_VERTICAL);
    RelativeLayout localRelativeLayout = new RelativeLayout(paramContext);
    localRelativeLayout.addView(localVideoView, localLayoutParams3);
    paramAbsoluteLayout.addView(localRelativeLayout, localLayoutParams1);
    ((Reader)paramContext).registerVideo(localVideoView);
    if (this.clickToPlay == 1)
      paramAbsoluteLayout.addView(localImageButton, localLayoutParams2);
    // The container, video and button are appended after any MediaController that playVideo has
    // already stored. onClick finds them by type, not by position.
    if (this.views == null)
      this.views = new ArrayList();
    this.views.add(localRelativeLayout);
    this.views.add(localVideoView);
    this.views.add(localImageButton);
    // Always returns false, even after its views are added.
    return false;
  }

  @Override
  public final void onClick(View paramView)
  {
    // Each VideoView in views is toggled. A playing video that can pause is paused, the icon is
    // restored and the container is shrunk. A playing video that cannot pause is left as is. A
    // video that is not playing is started, the icon is cleared and the container is shrunk.
    if ((this.views != null) && (this.views.size() > 0))
    {
      for (View localView : (List<View>)this.views)
      {
        if ((localView instanceof VideoView))
        {
          VideoView localVideoView = (VideoView)localView;
          if (localVideoView.isPlaying())
          {
            System.out.println("try to stop");
            if (localVideoView.canPause())
            {
              localVideoView.pause();
              Log.d("VideoLayoutItem", localVideoView.getWidth() + "--" + localVideoView.getHeight() + "--" + this.data.getWidth());
              for (View localView2 : (List<View>)this.views)
              {
                // The icon comes back only when there is no tracker, and only on the first
                // ImageButton found.
                if (((localView2 instanceof ImageButton)) && (this.enableTracker == 0))
                {
                  ((ImageButton)localView2).setImageResource(R.drawable.play);
                  break;
                }
              }
              for (View localView3 : (List<View>)this.views)
              {
                if ((localView3 instanceof RelativeLayout))
                {
                  // shrink the container to the video's real size, keeping it centred
                  AbsoluteLayout.LayoutParams localLayoutParams = (AbsoluteLayout.LayoutParams)localView3.getLayoutParams();
                  // The container only shrinks and never grows. For example, a width of 400 with a
                  // measured video width of 300 gives x += 50 and width 300.
                  if (localLayoutParams.width > localVideoView.getWidth())
                  {
                    localLayoutParams.x += (localLayoutParams.width - localVideoView.getWidth()) / 2;
                    localLayoutParams.width = localVideoView.getWidth();
                  }
                  if (localLayoutParams.height > localVideoView.getHeight())
                  {
                    localLayoutParams.y += (localLayoutParams.height - localVideoView.getHeight()) / 2;
                    localLayoutParams.height = localVideoView.getHeight();
                  }
                  localView3.setLayoutParams(localLayoutParams);
                  for (View localView4 : (List<View>)this.views)
                  {
                    if (localView4 instanceof MediaController)
                    {
                      Log.d("VideoLayoutItem", localLayoutParams.x + "--" + localLayoutParams.width + "--" + localView4.getLeft() + "--" + localView4.getWidth() + "--" + localVideoView.getLeft() + "--" + localVideoView.getWidth());
                      // The controller spans from the video's left edge plus half its right edge
                      // across to its right edge, between the video's top and bottom.
                      localView4.layout(localVideoView.getLeft() + localVideoView.getRight() / 2, localVideoView.getTop(), localVideoView.getRight(), localVideoView.getBottom());
                      break;
                    }
                  }
                  break;
                }
              }
            }
            // continue skips the start branch, so a playing video that cannot pause keeps playing.
            continue;
          }
          // Starting here does not register the video with the Reader again.
          localVideoView.start();
          for (View localView5 : (List<View>)this.views)
          {
            // Every ImageButton loses its image here, with no break and regardless of
            // enableTracker.
            if ((localView5 instanceof ImageButton))
            {
              Log.d("VideoLayoutItem", localVideoView.getWidth() + "-" + localVideoView.getHeight());
              ((ImageButton)localView5).setImageDrawable(null);
            }
          }
          for (View localView6 : (List<View>)this.views)
          {
            if ((localView6 instanceof RelativeLayout))
            {
              AbsoluteLayout.LayoutParams localLayoutParams = (AbsoluteLayout.LayoutParams)localView6.getLayoutParams();
              // This is the same shrink as in the pause branch. After the first shrink the size
              // matches, so later clicks no longer move the container.
              if (localLayoutParams.width > localVideoView.getWidth())
              {
                localLayoutParams.x += (localLayoutParams.width - localVideoView.getWidth()) / 2;
                localLayoutParams.width = localVideoView.getWidth();
              }
              if (localLayoutParams.height > localVideoView.getHeight())
              {
                localLayoutParams.y += (localLayoutParams.height - localVideoView.getHeight()) / 2;
                localLayoutParams.height = localVideoView.getHeight();
              }
              localView6.setLayoutParams(localLayoutParams);
              for (View localView7 : (List<View>)this.views)
              {
                if (localView7 instanceof MediaController)
                {
                  Log.d("VideoLayoutItem", localLayoutParams.x + "--" + localLayoutParams.width + "--" + localView7.getLeft() + "--" + localView7.getWidth() + "--" + localVideoView.getLeft() + "--" + localVideoView.getWidth());
                  localView7.layout(localVideoView.getLeft() + localVideoView.getRight() / 2, localVideoView.getTop(), localVideoView.getRight(), localVideoView.getBottom());
                  break;
                }
              }
              break;
            }
          }
        }
      }
    }
  }
}
