package com.bridefen.android.reader.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.AbsoluteLayout;

import com.bridefen.android.model.StoragePaths;
import com.bridefen.android.reader.mainfile.AssetUtil;
import com.bridefen.android.reader.mainfile.FileLoader;
import android.widget.ImageView;
import com.bridefen.android.reader.mainfile.Reader;
import com.bridefen.android.reader.model.Bookmark;
import com.bridefen.android.reader.model.Group;
import com.bridefen.android.reader.model.Layout;
import com.bridefen.android.reader.model.TextStyle;
import com.bridefen.android.reader.model.Widget;
import com.bridefen.android.crypto.FileDecryptor;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Shows one group as an image. A click either selects the group by order when the host selects
 * one group at a time, or toggles its texts, widgets, layouts and audios.
 */
public final class PageItem extends LayoutItem
    implements android.view.View.OnClickListener
{

    public PageItem(Group group, PageLayout pagelayout)
    {
        loaded = false;
        children = null;
        imageView = null;
        item = group;
        host = pagelayout;
    }

    /**
     * A null or empty name clears the image. A null or recycled bitmap also clears it, and a
     * loaded one is stretched with FIT_XY. Without a text holder, "" is passed to the loader.
     */
    private void loadImage(ReaderItem readeritem, TextHolder textholder, String fileName)
    {
        if(fileName != null && fileName.length() > 0)
        {
            FileLoader fileloader = new FileLoader();
            Bitmap bitmap;
            if(readeritem.getEncryption() == 1)
            {
                // Decryption into Reader.tempDir runs only when that file is missing, so an
                // existing copy is reused as it is.
                if(!(new File(Reader.tempDir + fileName)).exists())
                    FileDecryptor.writeDecrypted(host.getContext(), readeritem.getLocationType(), readeritem.getKey(), readeritem.getBookPath() + fileName, Reader.tempDir + fileName);
                bitmap = fileloader.loadBitmap(Reader.tempDir + fileName, textholder != null ? textholder.getValue() : "");
                if(bitmap == null || bitmap.isRecycled())
                {
                    imageView.setImageBitmap(null);
                } else
                {
                    imageView.setImageBitmap(bitmap);
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                }
            } else
            {
                // Location type 1 reads from the book path and any other type reads from assets.
                if(readeritem.getLocationType() == 1)
                    bitmap = fileloader.loadBitmap(readeritem.getBookPath() + fileName, textholder != null ? textholder.getValue() : "");
                else
                    bitmap = AssetUtil.loadBitmap(host.getContext(), fileName);
                if(bitmap == null || bitmap.isRecycled())
                {
                    imageView.setImageBitmap(null);
                } else
                {
                    imageView.setImageBitmap(bitmap);
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                }
            }
        } else
        {
            imageView.setImageBitmap(null);
        }
    }

    /**
     * Old child views are removed and the deselected image shown first, then the selected image
     * is loaded. Children are added in order: texts, widgets, layouts, audios.
     */
    private void loadContent(Context context, AbsoluteLayout absolutelayout, ReaderItem readeritem, TextHolder textholder)
    {
        showContent(absolutelayout);
        if(imageView != null)
            loadImage(readeritem, textholder, item.getSelectedImage());
        // The old children's views are gone, so the list starts afresh.
        children = new ArrayList();
        if(item.getTextStyles() != null && item.getTextStyles().size() > 0)
        {
            for(Object obj : item.getTextStyles())
            {
                TextStyle textstyle = (TextStyle)obj;
                TextLayoutItem textlayoutitem = new TextLayoutItem(textstyle);
                textlayoutitem.display(context, absolutelayout, readeritem);
                children.add(textlayoutitem);
            }
        }

        if(item.getWidgets() != null && item.getWidgets().size() > 0)
        {
            for(Object obj : item.getWidgets())
            {
                Widget widget = (Widget)obj;
                ImageViewBuilder imageviewbuilder = new ImageViewBuilder(widget);
                imageviewbuilder.showImage(context, absolutelayout, readeritem, textholder);
                children.add(imageviewbuilder);
            }
        }

        if(item.getLayouts() != null && item.getLayouts().size() > 0)
        {
            for(Object obj : item.getLayouts())
            {
                Layout layout = (Layout)obj;
                VideoLayoutItem videolayoutitem = new VideoLayoutItem(layout);
                videolayoutitem.addToLayout(context, absolutelayout, readeritem);
                children.add(videolayoutitem);
            }
        }

        // Audios play only when the context is the Reader. For each one the shared media player
        // is paused, and the reader's player is stopped if it is playing and then reset; reset
        // returns it from any state (an ended clip, an error) to the idle state that setDataSource
        // needs.
        if(context instanceof Reader && item.getAudios() != null && item.getAudios().size() > 0)
        {
            for(Object obj : item.getAudios())
            {
                Bookmark bookmark = (Bookmark)obj;
                Reader reader = (Reader)context;
                if(Reader.mediaHolder.player.isPlaying())
                    Reader.mediaHolder.player.pause();
                if(reader.player.isPlaying())
                {
                    reader.player.stop();
                }
                reader.player.reset();
                // A failure is only printed, and the next audio is still tried.
                try
                {
                    if(readeritem.getEncryption() == 1)
                    {
                        // Group audio is decrypted into StoragePaths.tempDir, not Reader.tempDir
                        // as images are.
                        if(!(new File(StoragePaths.tempDir + bookmark.getSource())).exists())
                            FileDecryptor.writeDecrypted(host.getContext(), readeritem.getLocationType(), readeritem.getKey(), readeritem.getBookPath() + bookmark.getSource(), StoragePaths.tempDir + bookmark.getSource());
                        reader.player.setDataSource(StoragePaths.tempDir + bookmark.getSource());
                        reader.player.prepare();
                        reader.player.start();
                    } else
                    {
                        reader.player.setDataSource(readeritem.getBookPath() + bookmark.getSource());
                        reader.player.prepare();
                        reader.player.start();
                    }
                }
                catch(IllegalArgumentException illegalargumentexception)
                {
                    illegalargumentexception.printStackTrace();
                }
                catch(IllegalStateException illegalstateexception)
                {
                    illegalstateexception.printStackTrace();
                }
                catch(IOException ioexception)
                {
                    ioexception.printStackTrace();
                }
            }
        }
    }

    /**
     * Restores the deselected image and removes the children's views. The children list itself is
     * kept until loadContent starts a new one.
     */
    private void showContent(AbsoluteLayout absolutelayout)
    {
        if(imageView != null)
            loadImage(host.getParams(), host.getOptions(), item.getDeselectedImage());
        if(children != null)
        {
            for(Object obj : children)
                ((LayoutItem)obj).removeViews(absolutelayout);
        }
    }

    /**
     * The image view is created once and reused. With single select, the selected one shows its
     * contents and selected image; any other shows its deselected image and resets the toggle state.
     */
    public final boolean render(Context context, AbsoluteLayout absolutelayout, ReaderItem readeritem, TextHolder textholder)
    {
        if(imageView == null)
            imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        imageView.setBackgroundColor(Color.TRANSPARENT);
        if(host.isSingleSelect() && item.getOrder() == host.getSelectedIndex())
        {
            loadContent(context, absolutelayout, readeritem, textholder);
            loadImage(readeritem, textholder, item.getSelectedImage());
        } else
        {
            loaded = false;
            loadImage(readeritem, textholder, item.getDeselectedImage());
        }
        // The group's x, y, width and height are passed as its bounds.
        AbsoluteLayout.LayoutParams layoutparams = createParams(readeritem, item.getX(), item.getY(), item.getWidth(), item.getHeight());
        absolutelayout.addView(imageView, layoutparams);
        imageView.setOnClickListener(this);
        return true;
    }

    /**
     * The selected group loads its contents and the current one hides them. Every other group is
     * left as it is.
     */
    public final void update(Context context, AbsoluteLayout absolutelayout, ReaderItem readeritem, TextHolder textholder)
    {
        if(item.getOrder() == host.getSelectedIndex())
            loadContent(context, absolutelayout, readeritem, textholder);
        else
        if(item.getOrder() == host.getCurrentIndex())
            showContent(absolutelayout);
    }

    @Override
    public final void onClick(View view)
    {
        // With multiple select, loaded tracks whether the contents are shown, so each click flips
        // them.
        if(host.isSingleSelect())
            host.select(item.getOrder());
        else
        if(loaded)
        {
            showContent(host.getLayout());
            loaded = false;
        } else
        {
            loadContent(host.getContext(), host.getLayout(), host.getParams(), host.getOptions());
            loaded = true;
        }
    }

    private boolean loaded;
    private Group item;
    private List children;
    private PageLayout host;
    private ImageView imageView;
}
