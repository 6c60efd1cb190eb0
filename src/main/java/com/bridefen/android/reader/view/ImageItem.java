/*
 * Loads the image named by the overlay's destination and adds a view for it to the given layout.
 * The image comes from a file under the book path or from the assets, and is decrypted first into
 * Reader.tempDir when the item is encrypted. GIF destinations get a GifView pointed at a path;
 * others get an ImageView holding the bitmap. Each view added is recorded in the inherited views
 * list and given a click listener that holds this overlay, the layout and the view.
 */
package com.bridefen.android.reader.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.AbsoluteLayout;

import com.bridefen.android.crypto.FileDecryptor;
import com.bridefen.android.reader.mainfile.AssetUtil;
import com.bridefen.android.reader.mainfile.FileLoader;
import android.widget.ImageView;
import com.bridefen.android.reader.mainfile.Reader;
import com.bridefen.android.reader.model.PageInfo;
import com.bridefen.android.reader.widget.GifView;

import java.io.File;
import java.util.ArrayList;

/**
 * Overlay that shows a page image, or an animated view for GIF destinations, at the position
 * given by createParams.
 */
public final class ImageItem extends OverlayBase {

    // ------------------------------------------------CONSTRUCTION_METHODS-----------------------------------------------------
    public ImageItem(PageInfo data, ButtonLayoutItem panel) {
        super(data, panel);
    }

    // ------------------------------------------------PUBLIC_METHODS-----------------------------------------------------

    /*
     * (non-Javadoc)
     *
     * @see
     * com.bridefen.android.reader.view.OverlayBase#show(android.content.Context,
     * android.widget.AbsoluteLayout, com.bridefen.android.reader.view.ReaderItem)
     */
    @Override
    public boolean show(Context context, AbsoluteLayout layout, ReaderItem data) {
        // Position and size come from the destination area of the inherited item, passed with data
        // to createParams.
        AbsoluteLayout.LayoutParams params = createParams(data, item
                        .getDestinationAreaX(), item.getDestinationAreaY(),
                item.getDestinationAreaWidth(), item.getDestinationAreaHeight());
        Bitmap bitmap = null;
        FileLoader loader = new FileLoader();
        // Location type 1 reads files under bookPath and type 0 reads assets; any other value
        // leaves bitmap null.
        switch (data.getLocationType()) {
            case 1:
                if (data.getEncryption() == 1) {
                    // The decrypted copy is keyed by destination alone. An existing file of that name
                    // is reused, and nothing is decrypted again.
                    String cachePath = Reader.tempDir + item.getDestination();
                    String bookPath = data.getBookPath() + item.getDestination();
                    if (!new File(cachePath).exists()) {
                        FileDecryptor.writeDecrypted(context, data
                                .getLocationType(), data.getKey(), bookPath,
                                cachePath);
                    }
                    bitmap = loader.loadBitmap(cachePath, "");
                } else {
                    bitmap = loader.loadBitmap(data.getBookPath()
                            + item.getDestination(), "");
                }

                break;

            // Even for assets, an encrypted image is decrypted to a file in the temp directory, so
            // it is loaded with FileLoader rather than AssetUtil.
            case 0:
                if (data.getEncryption() == 1) {
                    String cachePath = Reader.tempDir + item.getDestination();
                    String bookPath = data.getBookPath() + item.getDestination();
                    if (!new File(cachePath).exists()) {
                        FileDecryptor.writeDecrypted(context, data
                                .getLocationType(), data.getKey(), bookPath,
                                cachePath);
                    }
                    bitmap = loader.loadBitmap(cachePath, "");
                } else {
                    bitmap = AssetUtil.loadBitmap(context, data.getBookPath()
                            + item.getDestination());
                }

                break;

            default:
                break;
        }

        // gif处理
        View view;
        // The match is case-sensitive and checks only that the destination ends in "gif".
        if (item.getDestination().endsWith("gif")) {
            // For a GIF the GifView reads the file itself from a path rather than taking the
            // bitmap decoded above.
            if (data.getLocationType() == 1) {
                if (data.getEncryption() == 1) {
                    File cacheFile = new File(Reader.tempDir + item.getDestination());
                    String bookPath = data.getBookPath() + item.getDestination();
                    if (!cacheFile.exists()) {
                        FileDecryptor.writeDecrypted(context, data
                                .getLocationType(), data.getKey(), bookPath,
                                Reader.tempDir + item.getDestination());
                    }
                    view = new GifView(context, Reader.tempDir + item.getDestination(), "");
                } else {
                    view = new GifView(context, data.getBookPath() + item.getDestination(), "");
                }
            } else {
                // At location type 0 the GIF is the decrypted copy made above, or else the asset
                // under bookPath, as for the bitmap.
                view = new GifView(context, (data.getEncryption() == 1 ? Reader.tempDir : data.getBookPath()) + item.getDestination(), "");
            }
            // A tap on the GIF goes to RemoveViewListener with this overlay, the layout and the
            // view itself.
            view.setOnClickListener(new RemoveViewListener(this, layout, view));
            layout.addView(view, params);
            // views is created lazily, so it stays null until the first view is shown; each call
            // to show appends one more view.
            if (views == null){
                views = new ArrayList<View>();
            }
            views.add(view);
        } else {
            // FIT_XY stretches the bitmap to the params' width and height without keeping its
            // aspect ratio; a null bitmap leaves the view empty.
            view = new ImageView(context);
            ((ImageView)view).setScaleType(ImageView.ScaleType.FIT_XY);
            ((ImageView)view).setImageBitmap(bitmap);
            view.setOnClickListener(new RemoveImageViewListener(this, layout, view));
            layout.addView(view, params);
            if (views == null){
                views = new ArrayList<View>();
            }
            views.add(view);
        }
        // The result is true on every path, even when no bitmap could be loaded.
        return true;
    }
}
