/*
 * Resolves the destination file each time the overlay is shown. For an encrypted book it first
 * decrypts the file into StoragePaths.tempDir, and only if no copy is there yet. It then starts a
 * new VideoView on that path and attaches completion, error and click listeners that all get this
 * overlay. Last, it adds the view at the item's destination area rather than at the button's own
 * rectangle.
 */
package com.bridefen.android.reader.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;
import android.widget.AbsoluteLayout;
import android.widget.VideoView;

import com.bridefen.android.model.StoragePaths;
import com.bridefen.android.reader.mainfile.Reader;
import com.bridefen.android.reader.model.PageInfo;
import com.bridefen.android.crypto.FileDecryptor;

import java.io.File;

/**
 * An overlay that plays the video named by the item destination as soon as it is shown.
 */
public final class LoadingVideoLayoutItem extends OverlayBase
{
  /**
   * Holds the dialog shown during a first decryption. It stays null when the copy already exists
   * or the book is not encrypted.
   */
  private ProgressDialog progressDialog = null;

  public LoadingVideoLayoutItem(PageInfo paramPageInfo, ButtonLayoutItem paramButtonLayoutItem)
  {
    super(paramPageInfo, paramButtonLayoutItem);
  }

  /**
   * Pauses the shared Reader.mediaHolder player so its audio does not play over the video. It then
   * starts the video at once and registers it with the Reader, so the context must be a Reader.
   */
  private static void playVideo(Context paramContext, String path, VideoView paramVideoView)
  {
    if (path != "")
    {
      if ((Reader.mediaHolder != null) && (Reader.mediaHolder.player.isPlaying()))
        Reader.mediaHolder.player.pause();
      paramVideoView.setVideoURI(Uri.parse(path));
      paramVideoView.requestFocus();
      paramVideoView.start();
      ((Reader)paramContext).registerVideo(paramVideoView);
    }
  }

  @Override
  public final boolean show(Context paramContext, AbsoluteLayout paramAbsoluteLayout, ReaderItem paramReaderItem)
  {
    VideoView localVideoView = new VideoView(paramContext);
    String fileName = this.item.getDestination();
    // The copy path adds a "/" between the temp dir and the destination. For example, destination
    // "v/a.mp4" gives tempDir/v/a.mp4.
    String tempPath = StoragePaths.tempDir + "/" + fileName;
    if (paramReaderItem.getEncryption() == 1)
    {
      File localFile = new File(tempPath);
      if (!localFile.exists())
      {
        // The parent folders are created so that a destination in a subfolder can be written.
        localFile.getParentFile().mkdirs();
        // The dialog covers only the first decryption. writeDecrypted runs on this thread between
        // show and dismiss.
        this.progressDialog = ProgressDialog.show(paramContext, null, "loading.....", true, false);
        FileDecryptor.writeDecrypted(paramContext, paramReaderItem.getLocationType(), paramReaderItem.getKey(), paramReaderItem.getBookPath() + fileName, tempPath);
        this.progressDialog.dismiss();
      }
      playVideo(paramContext, tempPath, localVideoView);
    }
    else
    {
      // Unencrypted files play straight from the book path plus the destination.
      playVideo(paramContext, paramReaderItem.getBookPath() + fileName, localVideoView);
    }
    localVideoView.setOnCompletionListener(new LoadingVideoCompletionListener(this, paramContext, localVideoView));
    localVideoView.setOnErrorListener(new LoadingVideoErrorListener(this, paramContext, localVideoView, paramAbsoluteLayout));
    localVideoView.setOnClickListener(new VideoStopClickListener(this, paramAbsoluteLayout, localVideoView));
    // The view takes the item's destination-area rectangle, not the x and y of the hotspot that
    // opened it.
    paramAbsoluteLayout.addView(localVideoView, createParams(paramReaderItem, this.item.getDestinationAreaX(), this.item.getDestinationAreaY(), this.item.getDestinationAreaWidth(), this.item.getDestinationAreaHeight()));
    ((Reader)paramContext).registerVideo(localVideoView);
    return true;
  }
}
