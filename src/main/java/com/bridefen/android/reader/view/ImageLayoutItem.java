/*
 * Places one image from a Viewport on the absolute layout at the viewport's rectangle, passed
 * through createParams. The file is found by the reader item's location type and encryption flag.
 * An encrypted source is decrypted once into Reader.tempDir and reused after that. A plain
 * location-0 source is read through AssetUtil and a plain location-1 source through FileLoader. A
 * source ending in "gif" gets a GifView that opens its own path, and any other source gets an
 * ImageView holding the loaded bitmap. Each view it adds is also kept in the views list.
 */
package com.bridefen.android.reader.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.AbsoluteLayout;

import com.bridefen.android.reader.mainfile.AssetUtil;
import com.bridefen.android.reader.mainfile.FileLoader;
import android.widget.ImageView;
import com.bridefen.android.reader.mainfile.Reader;
import com.bridefen.android.reader.model.Viewport;
import com.bridefen.android.reader.widget.GifView;
import com.bridefen.android.crypto.FileDecryptor;

import java.io.File;
import java.util.ArrayList;

public final class ImageLayoutItem extends LayoutItem
{
  private Viewport data = null;

  public ImageLayoutItem(Viewport paramViewport)
  {
    this.data = paramViewport;
  }

  public final boolean addToLayout(Context paramContext, AbsoluteLayout paramAbsoluteLayout, ReaderItem paramReaderItem, TextHolder paramTextHolder)
  {
    boolean bool;
    // Only a positive width and height are placed. A zero or negative size returns false, loads no
    // file and adds no view.
    if ((data.getWidth() > 0) && (data.getHeight() > 0))
    {
      AbsoluteLayout.LayoutParams localLayoutParams = createParams(paramReaderItem, data.getLeft(), data.getTop(), data.getWidth(), data.getHeight());
      FileLoader localFileLoader = new FileLoader();
      Bitmap localBitmap;
      // Location types 0 and 1 choose how the file is read. Any other type leaves the bitmap null,
      // so a non-gif source shows an empty ImageView.
      switch (paramReaderItem.getLocationType())
      {
      case 0:
        if (paramReaderItem.getEncryption() == 1)
        {
          String cachePath = Reader.tempDir + data.getSource();
          String bookPath = paramReaderItem.getBookPath() + data.getSource();
          // The decrypted copy is written only if it is not already in the temp dir, so later
          // pages reuse it.
          if (!new File(cachePath).exists())
            FileDecryptor.writeDecrypted(paramContext, paramReaderItem.getLocationType(), paramReaderItem.getKey(), bookPath, cachePath);
          // The text holder's value is passed to loadBitmap, or "" when there is no holder.
          localBitmap = localFileLoader.loadBitmap(cachePath, paramTextHolder == null ? "" : paramTextHolder.getValue());
          break;
        }
        // An unencrypted location-0 file is opened through AssetUtil as the book path plus the
        // source.
        localBitmap = AssetUtil.loadBitmap(paramContext, paramReaderItem.getBookPath() + data.getSource());
        break;
      case 1:
        if (paramReaderItem.getEncryption() == 1)
        {
          String cachePath = Reader.tempDir + data.getSource();
          String bookPath = paramReaderItem.getBookPath() + data.getSource();
          if (!new File(cachePath).exists())
            FileDecryptor.writeDecrypted(paramContext, paramReaderItem.getLocationType(), paramReaderItem.getKey(), bookPath, cachePath);
          localBitmap = localFileLoader.loadBitmap(cachePath, paramTextHolder == null ? "" : paramTextHolder.getValue());
          break;
        }
        // An unencrypted location-1 file is read straight from the book path through FileLoader.
        localBitmap = localFileLoader.loadBitmap(paramReaderItem.getBookPath() + data.getSource(), paramTextHolder == null ? "" : paramTextHolder.getValue());
        break;
      default:
        localBitmap = null;
        break;
      }
      // The suffix check is case-sensitive. GifView loads from a path itself: the decrypted copy
      // or the book path, as the bitmap above (for location 0 the book path names an asset).
      if (data.getSource().endsWith("gif"))
      {
        GifView localGifView;
        // For location 1 the exists check runs again before the GifView is built. For any other
        // type, the encryption flag alone picks the temp dir or the book path.
        if (paramReaderItem.getLocationType() == 1)
        {
          if (paramReaderItem.getEncryption() == 1)
          {
            File localFile = new File(Reader.tempDir + data.getSource());
            String bookPath = paramReaderItem.getBookPath() + data.getSource();
            if (!localFile.exists())
              FileDecryptor.writeDecrypted(paramContext, paramReaderItem.getLocationType(), paramReaderItem.getKey(), bookPath, Reader.tempDir + data.getSource());
            localGifView = new GifView(paramContext, Reader.tempDir + data.getSource(), "");
          }
          else
          {
            localGifView = new GifView(paramContext, paramReaderItem.getBookPath() + data.getSource(), "");
          }
        }
        else
        {
          // For an encrypted location-0 book, the copy was written in the switch above. For types
          // other than 0 and 1, this method decrypts nothing before pointing the GifView at the
          // temp dir.
          localGifView = new GifView(paramContext, (paramReaderItem.getEncryption() == 1 ? Reader.tempDir : paramReaderItem.getBookPath()) + data.getSource(), "");
        }
        paramAbsoluteLayout.addView(localGifView, localLayoutParams);
        // The views list is created the first time a view is added and records each view this item
        // puts on the layout.
        if (views == null)
          views = new ArrayList();
        views.add(localGifView);
      }
      else
      {
        ImageView localImageView = new ImageView(paramContext);
        // FIT_XY stretches the bitmap to fill the whole rectangle and ignores its aspect ratio.
        localImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        localImageView.setImageBitmap(localBitmap);
        paramAbsoluteLayout.addView(localImageView, localLayoutParams);
        if (views == null)
          views = new ArrayList();
        views.add(localImageView);
      }
      bool = true;
    }
    else
    {
      bool = false;
    }
    return bool;
  }
}
