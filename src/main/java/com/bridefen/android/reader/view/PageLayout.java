/*
 * Renders a Section as one PageItem per group and keeps track of which group is selected.
 * addToLayout saves the context, layout, reader item and text holder. select later uses them to
 * call update on every PageItem with the same arguments. selectedIndex is the index asked for, and
 * currentIndex is the index last applied. Both start at -1.
 */
package com.bridefen.android.reader.view;

import android.content.Context;
import android.widget.AbsoluteLayout;

import com.bridefen.android.reader.model.Group;
import com.bridefen.android.reader.model.Section;

import java.util.ArrayList;
import java.util.List;

public final class PageLayout extends LayoutItem
{
  private Section data = null;
  private Context context = null;
  private AbsoluteLayout layout = null;
  private ReaderItem params = null;
  private TextHolder options = null;
  private int currentIndex = -1;
  private int selectedIndex = -1;
  private List items = null;

  public PageLayout(Section paramSection)
  {
    this.data = paramSection;
  }

  public final boolean isSingleSelect()
  {
    // Any value other than exactly "multiple", null included, counts as single select.
    return !"multiple".equals(this.data.getClickSelectType());
  }

  /**
   * selectedIndex is always recorded, but items are updated only when the index changes. For
   * example, with currentIndex 2, select(2) returns false, while select(3) updates every item and
   * then sets currentIndex to 3. Before addToLayout, items is null, so select returns false.
   */
  public final boolean select(int index)
  {
    boolean bool;
    if (this.data == null)
    {
      bool = false;
    }
    else
    {
      this.selectedIndex = index;
      if ((this.items != null) && (this.currentIndex != this.selectedIndex))
      {
        for (PageItem localPageItem : (List<PageItem>)this.items)
          localPageItem.update(this.context, this.layout, this.params, this.options);
        this.currentIndex = this.selectedIndex;
        return true;
      }
      bool = false;
    }
    return bool;
  }

  public final boolean addToLayout(Context paramContext, AbsoluteLayout paramAbsoluteLayout, ReaderItem paramReaderItem, TextHolder paramTextHolder)
  {
    boolean bool;
    if (this.data == null)
    {
      bool = false;
    }
    else
    {
      this.context = paramContext;
      this.layout = paramAbsoluteLayout;
      this.params = paramReaderItem;
      this.options = paramTextHolder;
      // A section with no groups still returns true, with no items created.
      if (this.data.getGroups().size() > 0)
      {
        // The items list is kept, so a repeated addToLayout adds its new PageItems after the
        // earlier ones.
        if (this.items == null)
          this.items = new ArrayList();
        // currentIndex is brought up to selectedIndex before rendering, so a later select of the
        // same index does not run update again.
        this.currentIndex = this.selectedIndex;
        for (Group localGroup : (List<Group>)this.data.getGroups())
        {
          PageItem localPageItem = new PageItem(localGroup, this);
          localPageItem.render(paramContext, paramAbsoluteLayout, paramReaderItem, paramTextHolder);
          this.items.add(localPageItem);
        }
      }
      bool = true;
    }
    return bool;
  }

  public final int getCurrentIndex()
  {
    return this.currentIndex;
  }

  public final int getSelectedIndex()
  {
    return this.selectedIndex;
  }

  /**
   * These getters return the arguments saved by the last addToLayout. They are null before it
   * runs.
   */
  public final Context getContext()
  {
    return this.context;
  }

  public final AbsoluteLayout getLayout()
  {
    return this.layout;
  }

  public final ReaderItem getParams()
  {
    return this.params;
  }

  public final TextHolder getOptions()
  {
    return this.options;
  }
}
