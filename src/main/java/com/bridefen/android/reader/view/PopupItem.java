/*
 * Builds a popup that covers the screen and shows an item's GIF or still image over a translucent
 * backdrop. The constructor shows the window first, then loads the media. Encrypted files are
 * decrypted once into Reader.tempDir, and an existing copy there is reused. The media is fitted to
 * the item's scaled box: centred on each axis where it is smaller, and given the box's size where
 * it is larger. Still images also get drag and pinch zoom through ZoomTouchListener.
 */
package com.bridefen.android.reader.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.PopupWindow;

import com.bridefen.android.crypto.FileDecryptor;
import com.bridefen.android.reader.mainfile.AssetUtil;
import com.bridefen.android.reader.mainfile.FileLoader;
import android.widget.ImageView;
import com.bridefen.android.reader.mainfile.Reader;
import com.bridefen.android.reader.widget.GifView;

import java.io.File;

/**
 * 弹出窗口项目
 **/
public final class PopupItem extends PopupKeyHandler {
   /**
    * Decoded still image. It stays null for GIFs, and a null result for a still image makes the
    * constructor dismiss the popup.
    */
   private Bitmap image = null;
   /**
    * Refers to the same PopupWindow as the inherited popup field.
    */
   PopupWindow popup2 = null;

   /**
    * left and top are the item's unscaled origin, while width and height start as the scaled box.
    * Every placement below offsets from that origin.
    */
   public PopupItem(final Context context, final AbsoluteLayout layout, final ReaderItem readerItem, final String source) {
      final AbsoluteLayout layoutTemp = new AbsoluteLayout(context);
      // An alpha of 128 of 255 leaves the backdrop about half transparent.
      layoutTemp.setBackgroundColor(Color.argb(128, 56, 56, 67));
      layoutTemp.setOnClickListener(clickListener);
      // FILL_PARENT for both sizes fills the anchor window. The true flag makes the popup
      // focusable, so key events reach the layout's key listener set just below.
      // The inherited popup is the same window, so the backdrop tap and the back key close it too.
      this.popup = this.popup2 = new PopupWindow(layoutTemp, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT, true);
      layoutTemp.setOnKeyListener(this);
      // An empty BitmapDrawable gives the window a background that draws nothing, so only the
      // backdrop colour shows.
      this.popup2.setBackgroundDrawable(new BitmapDrawable());
      // The window is shown before any media loads, so a later load failure has to dismiss it
      // again.
      this.popup2.showAtLocation(layout, Gravity.CENTER, 0, 0);
      this.popup2.update();
      final FileLoader fileUtil = new FileLoader();
      final int left = readerItem.getLeft();
      final int top = readerItem.getTop();
      int width = (int) (readerItem.getWidth() * readerItem.getScale());
      int height = (int) (readerItem.getHeight() * readerItem.getScale());
      // Only the file ending decides GIF handling. Any other source is loaded as a bitmap.
      if (source.endsWith("gif")) {
         // Location type 1 reads from the book path. Every other type takes the assets branch.
         if (readerItem.getLocationType() == 1) {
            if (readerItem.getEncryption() == 1) {
               // Path of the decrypted copy. The encrypted original is read from the book path.
               File temp = new File(Reader.tempDir + source);
               String des = readerItem.getBookPath() + source;
               if (!temp.exists()) {
                  FileDecryptor.writeDecrypted(context, readerItem
                        .getLocationType(), readerItem.getKey(), des , Reader.tempDir + source);
               }
               final GifView gifView = new GifView(context, Reader.tempDir + source, "");
               // The GIF is also decoded as a bitmap only to learn its size. If that fails, the
               // scaled box size stays.
               Bitmap gif = fileUtil.loadBitmap(Reader.tempDir + source, "");
               if (gif != null) {
                  width = gif.getWidth();
                  height = gif.getHeight();
               }
               // These four cases fit the media to the box. With a 400x300 box and a 200x100 GIF,
               // the view is 200x100 at left+100, top+100. A 500x100 GIF instead gets width 400 at
               // left, top+100.
               if (width <= (int) (readerItem.getWidth() * readerItem.getScale()) && height <= (int) (readerItem.getHeight() * readerItem.getScale())) {
                  layoutTemp.addView(gifView, new AbsoluteLayout.LayoutParams(width, height, left + ((int) (readerItem.getWidth() * readerItem.getScale()) - width) / 2, top + ((int) (readerItem.getHeight() * readerItem.getScale()) - height) / 2));
               } else if (width > (int) (readerItem.getWidth() * readerItem.getScale()) && height <= (int) (readerItem.getHeight() * readerItem.getScale())) {
                  layoutTemp.addView(gifView, new AbsoluteLayout.LayoutParams((int) (readerItem.getWidth() * readerItem.getScale()), height, left, top + ((int) (readerItem.getHeight() * readerItem.getScale()) - height) / 2));
               } else if (width <= (int) (readerItem.getWidth() * readerItem.getScale()) && height > (int) (readerItem.getHeight() * readerItem.getScale())) {
                  // Taller than the box: the height becomes the box height at top, and the width
                  // stays centred.
                  layoutTemp.addView(gifView, new AbsoluteLayout.LayoutParams(width, (int) (readerItem.getHeight() * readerItem.getScale()), left + ((int) (readerItem.getWidth() * readerItem.getScale()) - width) / 2, top));
               } else {
                  // Larger on both axes, so the view takes the whole box at its origin.
                  layoutTemp.addView(gifView, new AbsoluteLayout.LayoutParams((int) (readerItem.getWidth() * readerItem.getScale()), (int) (readerItem.getHeight() * readerItem.getScale()), left, top));
               }
               gifView.setOnClickListener(new DismissOnClick(this));
            } else {
               // An unencrypted GIF is read straight from the book path.
               final GifView gifView = new GifView(context, readerItem.getBookPath() + source, "");
               Bitmap gif = fileUtil.loadBitmap(readerItem.getBookPath() + source, "");
               if (gif != null) {
                  width = gif.getWidth();
                  height = gif.getHeight();
               }
               if (width <= (int) (readerItem.getWidth() * readerItem.getScale()) && height <= (int) (readerItem.getHeight() * readerItem.getScale())) {
                  layoutTemp.addView(gifView, new AbsoluteLayout.LayoutParams(width, height, left + ((int) (readerItem.getWidth() * readerItem.getScale()) - width) / 2, top + ((int) (readerItem.getHeight() * readerItem.getScale()) - height) / 2));
               } else if (width > (int) (readerItem.getWidth() * readerItem.getScale()) && height <= (int) (readerItem.getHeight() * readerItem.getScale())) {
                  layoutTemp.addView(gifView, new AbsoluteLayout.LayoutParams((int) (readerItem.getWidth() * readerItem.getScale()), height, left, top + ((int) (readerItem.getHeight() * readerItem.getScale()) - height) / 2));
               } else if (width <= (int) (readerItem.getWidth() * readerItem.getScale()) && height > (int) (readerItem.getHeight() * readerItem.getScale())) {
                  layoutTemp.addView(gifView, new AbsoluteLayout.LayoutParams(width, (int) (readerItem.getHeight() * readerItem.getScale()), left + ((int) (readerItem.getWidth() * readerItem.getScale()) - width) / 2, top));
               } else {
                  layoutTemp.addView(gifView, new AbsoluteLayout.LayoutParams((int) (readerItem.getWidth() * readerItem.getScale()), (int) (readerItem.getHeight() * readerItem.getScale()), left, top));
               }
               gifView.setOnClickListener(new DismissOnClick(this));
            }
         } else {
            //从assets目录下加载
            // An encrypted GIF is shown from its decrypted copy, as at location type 1.
            if (readerItem.getEncryption() == 1 && !new File(Reader.tempDir + source).exists()) {
               FileDecryptor.writeDecrypted(context, readerItem
                     .getLocationType(), readerItem.getKey(), readerItem.getBookPath() + source, Reader.tempDir + source);
            }
            final GifView gifView = new GifView(context, (readerItem.getEncryption() == 1 ? Reader.tempDir : "") + source, "");
            // Width and height are still the scaled box here, so this first case always applies
            // and the GIF fills the box at left, top.
            if (width <= (int) (readerItem.getWidth() * readerItem.getScale()) && height <= (int) (readerItem.getHeight() * readerItem.getScale())) {
               layoutTemp.addView(gifView, new AbsoluteLayout.LayoutParams(width, height, left + ((int) (readerItem.getWidth() * readerItem.getScale()) - width) / 2, top + ((int) (readerItem.getHeight() * readerItem.getScale()) - height) / 2));
            } else if (width > (int) (readerItem.getWidth() * readerItem.getScale()) && height <= (int) (readerItem.getHeight() * readerItem.getScale())) {
               layoutTemp.addView(gifView, new AbsoluteLayout.LayoutParams((int) (readerItem.getWidth() * readerItem.getScale()), height, left, top + ((int) (readerItem.getHeight() * readerItem.getScale()) - height) / 2));
            } else if (width <= (int) (readerItem.getWidth() * readerItem.getScale()) && height > (int) (readerItem.getHeight() * readerItem.getScale())) {
               layoutTemp.addView(gifView, new AbsoluteLayout.LayoutParams(width, (int) (readerItem.getHeight() * readerItem.getScale()), left + ((int) (readerItem.getWidth() * readerItem.getScale()) - width) / 2, top));
            } else {
               layoutTemp.addView(gifView, new AbsoluteLayout.LayoutParams((int) (readerItem.getWidth() * readerItem.getScale()), (int) (readerItem.getHeight() * readerItem.getScale()), left, top));
            }
            gifView.setOnClickListener(new DismissOnClick(this));
         }
      } else {
         // Assigned only in the encrypted cases.
         String src;
         // Location types other than 0 and 1 load nothing. The image stays null and the popup
         // closes.
         switch (readerItem.getLocationType()) {
            case 0:
               // At location 0, an unencrypted image is loaded from assets by its bare name. An
               // encrypted one is decrypted from the book path into tempDir first.
               if (readerItem.getEncryption() == 1) {
                  src = Reader.tempDir + source;
                  String des = readerItem.getBookPath() + source;
                  File temp = new File(src);
                  if (!temp.exists()) {
                     FileDecryptor.writeDecrypted(context, readerItem
                           .getLocationType(), readerItem.getKey(), des, src);
                  }
                  this.image = fileUtil.loadBitmap(src, "");
               } else {
                  this.image = AssetUtil.loadBitmap(context, source);
               }
               break;
            // Location 1 reads from the book path, going through the tempDir copy when encrypted.
            case 1:
               if (readerItem.getEncryption() == 1) {
                  src = Reader.tempDir + source;
                  String des = readerItem.getBookPath() + source;
                  File temp = new File(src);
                  if (!temp.exists()) {
                     FileDecryptor.writeDecrypted(context, readerItem
                           .getLocationType(), readerItem.getKey(), des, src);
                  }

                  this.image = fileUtil.loadBitmap(src, "");
               } else {
                  this.image = fileUtil.loadBitmap(readerItem.getBookPath() + source, "");
               }
               break;
         }
         // A failed load closes the popup that is already showing and returns before any view is
         // added.
         if(image == null) {
		    this.popup2.dismiss();
		    return;
         }
         // Still images always use their decoded size, then the same four-way fit as GIFs.
         width = this.image.getWidth();
         height = this.image.getHeight();
         final ImageView imageView = new ImageView(context);
         imageView.setImageBitmap(image);
         // MATRIX draws the bitmap through the image matrix, which starts unscaled and is replaced
         // by ZoomTouchListener on drag and pinch.
         imageView.setScaleType(ImageView.ScaleType.MATRIX);
         imageView.setOnTouchListener(new ZoomTouchListener());
         if (width <= (int) (readerItem.getWidth() * readerItem.getScale()) && height <= (int) (readerItem.getHeight() * readerItem.getScale())) {
            layoutTemp.addView(imageView, new AbsoluteLayout.LayoutParams(width, height, left + ((int) (readerItem.getWidth() * readerItem.getScale()) - width) / 2, top + ((int) (readerItem.getHeight() * readerItem.getScale()) - height) / 2));
         } else if (width > (int) (readerItem.getWidth() * readerItem.getScale()) && height <= (int) (readerItem.getHeight() * readerItem.getScale())) {
            layoutTemp.addView(imageView, new AbsoluteLayout.LayoutParams((int) (readerItem.getWidth() * readerItem.getScale()), height, left, top + ((int) (readerItem.getHeight() * readerItem.getScale()) - height) / 2));
         } else if (width <= (int) (readerItem.getWidth() * readerItem.getScale()) && height > (int) (readerItem.getHeight() * readerItem.getScale())) {
            layoutTemp.addView(imageView, new AbsoluteLayout.LayoutParams(width, (int) (readerItem.getHeight() * readerItem.getScale()), left + ((int) (readerItem.getWidth() * readerItem.getScale()) - width) / 2, top));
         } else {
            layoutTemp.addView(imageView, new AbsoluteLayout.LayoutParams((int) (readerItem.getWidth() * readerItem.getScale()), (int) (readerItem.getHeight() * readerItem.getScale()), left, top));
         }
         // ZoomTouchListener consumes every touch, so this click fires only through its
         // performClick on a quick release.
         imageView.setOnClickListener(new DismissOnClick(this));
      }
   }


}
