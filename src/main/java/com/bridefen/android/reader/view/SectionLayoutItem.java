/*
 * Builds the child items for a Group and starts its audio, and tears the children down when the
 * page switcher moves away. show adds the children only for the group at the switcher's target
 * index. update adds them for the target group and removes them for the group at the switcher's
 * current index. On a switch, the new group is drawn and the old one is cleared. The children list
 * is the state shared by addChildren and removeChildren.
 */
package com.bridefen.android.reader.view;

import android.content.Context;
import android.view.animation.AnimationUtils;
import android.widget.AbsoluteLayout;

import com.bridefen.android.model.StoragePaths;
import com.bridefen.android.reader.mainfile.Reader;
import com.bridefen.android.reader.model.Bookmark;
import com.bridefen.android.reader.model.Group;
import com.bridefen.android.reader.model.Layout;
import com.bridefen.android.reader.model.TextStyle;
import com.bridefen.android.reader.model.Widget;
import com.bridefen.android.screen.phone.zgjjzk.R;
import com.bridefen.android.crypto.FileDecryptor;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Shows a Group's children only while the group's order equals the switcher's target index.
 */
public final class SectionLayoutItem extends LayoutItem
{
  private Group group = null;
  /**
   * The switcher supplies the target and current indexes. It also supplies the context passed to
   * the decryptor for audio.
   */
  private PageSwitcher pageCallback = null;
  private boolean started = false;

  /**
   * Holds the items added by the last addChildren. It is null until the first add, and
   * removeChildren then has nothing to remove.
   */
  private List children = null;

  public SectionLayoutItem(Group paramGroup, PageSwitcher paramPageSwitcher)
  {
    this.group = paramGroup;
    this.pageCallback = paramPageSwitcher;
  }

  /**
   * Removes each child's views from the layout but keeps the list. addChildren replaces the list
   * afterwards.
   */
  private void removeChildren(AbsoluteLayout paramAbsoluteLayout)
  {
    if (this.children != null)
    {
      for (LayoutItem localLayoutItem : (List<LayoutItem>)this.children)
        localLayoutItem.removeViews(paramAbsoluteLayout);
    }
  }

  /**
   * Earlier views are removed first so that a repeated show does not stack views. Children are
   * added in this order: text styles, widgets, video layouts, then audio.
   */
  private void addChildren(Context paramContext, AbsoluteLayout paramAbsoluteLayout, ReaderItem paramReaderItem, TextHolder paramTextHolder)
  {
    removeChildren(paramAbsoluteLayout);
    // The old children's views are gone, so the list starts afresh rather than growing.
    this.children = new ArrayList();
    if ((this.group.getTextStyles() != null) && (this.group.getTextStyles().size() > 0))
    {
      for (TextStyle localTextStyle : (List<TextStyle>)this.group.getTextStyles())
      {
        TextLayoutItem localTextLayoutItem = new TextLayoutItem(localTextStyle);
        localTextLayoutItem.display(paramContext, paramAbsoluteLayout, paramReaderItem);
        AnimationUtils.loadAnimation(paramContext, R.anim.push_right_in);
        this.children.add(localTextLayoutItem);
      }
    }
    if ((this.group.getWidgets() != null) && (this.group.getWidgets().size() > 0))
    {
      for (Widget localWidget : (List<Widget>)this.group.getWidgets())
      {
        // Each widget becomes an ImageViewBuilder, which is shown with the text holder as well.
        ImageViewBuilder localImageViewBuilder = new ImageViewBuilder(localWidget);
        localImageViewBuilder.showImage(paramContext, paramAbsoluteLayout, paramReaderItem, paramTextHolder);
        this.children.add(localImageViewBuilder);
      }
    }
    if ((this.group.getLayouts() != null) && (this.group.getLayouts().size() > 0))
    {
      for (Layout localLayout : (List<Layout>)this.group.getLayouts())
      {
        // Video layouts use the three-argument addToLayout, which takes no text holder.
        VideoLayoutItem localVideoLayoutItem = new VideoLayoutItem(localLayout);
        localVideoLayoutItem.addToLayout(paramContext, paramAbsoluteLayout, paramReaderItem);
        this.children.add(localVideoLayoutItem);
      }
    }
    // Each audio source names a file for Reader.player. Before each one, the shared player
    // is paused and Reader.player is stopped if playing and reset from any state, so with several
    // audios only the last one keeps playing.
    if ((paramContext instanceof Reader) && (this.group.getAudios() != null) && (this.group.getAudios().size() > 0))
    {
      for (Bookmark localBookmark : (List<Bookmark>)this.group.getAudios())
      {
        // The cast holds because the loop runs only when the context is a Reader.
        Reader localReader = (Reader)paramContext;
        if (Reader.mediaHolder.player.isPlaying())
          Reader.mediaHolder.player.pause();
        if (localReader.player.isPlaying())
        {
          localReader.player.stop();
        }
        localReader.player.reset();
        try
        {
          // Here the source is added straight after StoragePaths.tempDir with no "/" inserted,
          // unlike the video items, which use tempDir + "/" + name.
          if (paramReaderItem.getEncryption() == 1)
          {
            if (!new File(StoragePaths.tempDir + localBookmark.getSource()).exists())
              FileDecryptor.writeDecrypted(this.pageCallback.getContext(), paramReaderItem.getLocationType(), paramReaderItem.getKey(), paramReaderItem.getBookPath() + localBookmark.getSource(), StoragePaths.tempDir + localBookmark.getSource());
            localReader.player.setDataSource(StoragePaths.tempDir + localBookmark.getSource());
            localReader.player.prepare();
            localReader.player.start();
            // continue skips the unencrypted branch below for this source.
            continue;
          }
          localReader.player.setDataSource(paramReaderItem.getBookPath() + localBookmark.getSource());
          localReader.player.prepare();
          localReader.player.start();
        }
        catch (IllegalArgumentException localIllegalArgumentException)
        {
          // A source that fails is only logged, and the loop goes on to the next audio.
          localIllegalArgumentException.printStackTrace();
        }
        catch (IllegalStateException localIllegalStateException)
        {
          localIllegalStateException.printStackTrace();
        }
        catch (IOException localIOException)
        {
          localIOException.printStackTrace();
        }
      }
    }
  }

  public final Group getGroup()
  {
    return this.group;
  }

  /**
   * Always returns true, whether or not this group is the target.
   */
  public final boolean show(Context paramContext, AbsoluteLayout paramAbsoluteLayout, ReaderItem paramReaderItem, TextHolder paramTextHolder)
  {
    if (this.group.getOrder() == this.pageCallback.getTargetIndex())
      addChildren(paramContext, paramAbsoluteLayout, paramReaderItem, paramTextHolder);
    return true;
  }

  /**
   * For example, when the switcher moves from current 1 to target 2, group 2 adds its children,
   * group 1 removes its children, and other groups are left alone. A group that is both target and
   * current is added again.
   */
  public final void update(Context paramContext, AbsoluteLayout paramAbsoluteLayout, ReaderItem paramReaderItem, TextHolder paramTextHolder)
  {
    if (this.group.getOrder() == this.pageCallback.getTargetIndex())
      addChildren(paramContext, paramAbsoluteLayout, paramReaderItem, paramTextHolder);
    else if (this.group.getOrder() == this.pageCallback.getCurrentIndex())
      removeChildren(paramAbsoluteLayout);
  }
}
