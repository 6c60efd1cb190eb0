/*
 * Runnable that fills the reader's current layout with the content of its current page, but only
 * while that page's name still matches, ignoring case, the book id the task was created with. It
 * builds items in a fixed order: widgets, text styles, video layouts, sections, then focus areas.
 * Sections whose switch method is "slip" become PageSwitchers collected in reader.pageSwitchers,
 * and the others go straight into the layout. After everything is added it calls
 * reader.showHotspots.
 */
package com.bridefen.android.reader.mainfile;

import com.bridefen.android.reader.model.Layout;
import com.bridefen.android.reader.model.PageInfo;
import com.bridefen.android.reader.model.Section;
import com.bridefen.android.reader.model.TextStyle;
import com.bridefen.android.reader.model.Widget;
import com.bridefen.android.reader.view.ButtonLayoutItem;
import com.bridefen.android.reader.view.ImageViewBuilder;
import com.bridefen.android.reader.view.PageLayout;
import com.bridefen.android.reader.view.PageSwitcher;
import com.bridefen.android.reader.view.TextHolder;
import com.bridefen.android.reader.view.TextLayoutItem;
import com.bridefen.android.reader.view.VideoLayoutItem;

import java.util.ArrayList;
import java.util.List;

final class ReaderLoadTask implements Runnable {

  private Reader reader;

  private String bookId;

  /**
   * bookId is compared with the reader's current page name when the task runs, not when it is
   * created.
   */
  ReaderLoadTask(Reader reader, String bookId) {
    this.reader = reader;
    this.bookId = bookId;
  }

  /**
   * The page model hands back untyped lists, so each loop casts them, and the suppression covers
   * those casts.
   */
  @SuppressWarnings("unchecked")
  @Override
  public final void run() {
    // If the reader has moved to a page with another name, or the page, layout or id is null, the
    // task does nothing at all, not even showHotspots.
    if (this.reader.currentPage != null
        && this.reader.currentLayout != null
        && this.bookId != null
        && this.bookId.equalsIgnoreCase(this.reader.currentPage.getName())) {
      // One holder, seeded with the current page id, is passed to the widget, section and
      // focus-area builders; text styles and video layouts are built without it.
      TextHolder textHolder = new TextHolder();
      textHolder.setValue(this.reader.currentPageId);

      if (this.reader.currentPage.getWidgets() != null
          && this.reader.currentPage.getWidgets().size() > 0) {
        for (Widget widget : (List<Widget>) this.reader.currentPage.getWidgets())
          new ImageViewBuilder(widget).showImage(this.reader,
                                                 this.reader.currentLayout,
                                                 this.reader.bookManager,
                                                 textHolder);
      }

      if (this.reader.currentPage.getStyles() != null
          && this.reader.currentPage.getStyles().size() > 0) {
        for (TextStyle textStyle : (List<TextStyle>) this.reader.currentPage.getStyles())
          new TextLayoutItem(textStyle).display(this.reader,
                                                this.reader.currentLayout,
                                                this.reader.bookManager);
      }

      if (this.reader.currentPage != null
          && this.reader.currentPage.getLayouts().size() > 0) {
        for (Layout layout : (List<Layout>) this.reader.currentPage.getLayouts())
          new VideoLayoutItem(layout).addToLayout(this.reader,
                                                  this.reader.currentLayout,
                                                  this.reader.bookManager);
      }

      // The list is replaced on every run, so switchers from a previous page are dropped.
      this.reader.pageSwitchers = new ArrayList<PageSwitcher>();

      // "slip" 类型的放入列表，其余直接加入布局
      if (this.reader.currentPage.getSections() != null
          && this.reader.currentPage.getSections().size() > 0) {
        for (Section section : (List<Section>) this.reader.currentPage.getSections()) {
          // Only sections whose switch method is exactly "slip" (case-sensitive) are initialised as
          // PageSwitchers and queued. All other sections are added straight to the layout.
          if ("slip".equals(section.getSwitchMethod())) {
            // Each switcher is initialised against the current layout before it is stored, so the
            // list holds only switchers that have already been set up.
            PageSwitcher pageSwitcher = new PageSwitcher(section);
            pageSwitcher.initialize(this.reader,
                                    this.reader.currentLayout,
                                    this.reader.bookManager,
                                    textHolder);
            this.reader.pageSwitchers.add(pageSwitcher);
          } else {
            new PageLayout(section).addToLayout(this.reader,
                                                this.reader.currentLayout,
                                                this.reader.bookManager,
                                                textHolder);
          }

        }
      }
      // Focus areas are handled after every section, so their buttons are added to the layout
      // last.
      if (this.reader.currentPage.getFocusAreas() != null
          && this.reader.currentPage.getFocusAreas().size() > 0) {
        for (PageInfo pageInfo : (List<PageInfo>) this.reader.currentPage.getFocusAreas()) {
          new ButtonLayoutItem(pageInfo).addToLayout(this.reader,
                                                     this.reader.currentLayout,
                                                     this.reader.bookManager,
                                                     textHolder);
        }
      }

      // Runs only after all items are in the layout.
      this.reader.showHotspots();
    }
  }
}
