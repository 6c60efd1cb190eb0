/*
 * Builds one SectionLayoutItem per group of a section, lays transparent touch views over the
 * section and, in some cases, over the widget the groups share, and turns flings on those views
 * into page steps. initialize must run first, since it stores the context, layout, ReaderItem and
 * TextHolder that switchPage and onFling reuse. A fling calls switchPage, which moves currentIndex
 * to the old targetIndex, picks the neighbouring group's order as the new targetIndex, asks every
 * page to update and then re-adds the touch views. Paging stops at the first and last group
 * instead of wrapping.
 */
package com.bridefen.android.reader.view;

import android.content.Context;
import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;

import com.bridefen.android.reader.model.Group;
import com.bridefen.android.reader.model.Section;
import com.bridefen.android.reader.model.Widget;

import java.util.ArrayList;
import java.util.List;

/**
 * Switches among the groups of one section by fling. Each group is drawn by a SectionLayoutItem
 * and identified by its order, not its list position. One touch area covers the section, and a
 * second one may cover the widget shared by all groups.
 */
public final class PageSwitcher extends LayoutItem
    implements android.view.GestureDetector.OnGestureListener,
               android.view.View.OnTouchListener
{

    public PageSwitcher(Section paramSection)
    {
        currentIndex = 0;
        targetIndex = 0;
        context = null;
        layout = null;
        pageConfig = null;
        imageOptions = null;
        hasSecondArea = false;
        pages = null;
        pageData = paramSection;
    }

    /**
     * step is 1 for the next group and -1 for the previous one. Returns false only when the
     * section has no groups; a single group returns true with nothing changed, and onFling ignores
     * the result.
     */
    private boolean switchPage(int step)
    {
        boolean flag;
        if(pageData != null && pageData.getGroups() != null && pageData.getGroups().size() > 0)
        {
            int groupCount = pageData.getGroups().size();
            if(groupCount != 1)
            {
                // The old target becomes the current page; on the first switch that is the first
                // group's order set by initialize, not the initial 0 of currentIndex.
                currentIndex = targetIndex;
                for(int i = 0; i < pages.size(); i++)
                {
                    if(((SectionLayoutItem)pages.get(i)).getGroup().getOrder() != currentIndex)
                        continue;
                    // There is no wrap-around: a forward step on the last page or a backward step
                    // on the first returns here, with currentIndex and targetIndex now equal.
                    if(step > 0 && i == -1 + pages.size())
                        return true;
                    if(step < 0 && i == 0)
                        return true;
                    // Adding groupCount keeps the sum non-negative before the modulo: with 3
                    // groups, i = 1 and step = -1 give (-1 + 1 + 3) % 3 = 0, the first page. The
                    // position is taken modulo the group count, so pages must hold one item per
                    // group.
                    targetIndex = ((SectionLayoutItem)pages.get((step + (i + groupCount)) % groupCount)).getGroup().getOrder();
                    break;
                }

                // If no page has the current order, targetIndex is left as it was and nothing is
                // redrawn.
                if(currentIndex == targetIndex)
                    return true;
                // currentIndex and targetIndex are both set before any page's update runs, and
                // both are readable through getCurrentIndex and getTargetIndex.
                for(Object obj : pages)
                    ((SectionLayoutItem)obj).update(context, layout, pageConfig, imageOptions);

                // The touch views are removed and added again after the updates, so they are the
                // layout's last children, sit above any views the updates added and receive
                // touches first.
                removeViews(layout);
                ImageView imageview = new ImageView(context);
                imageview.setOnTouchListener(this);
                imageview.setLongClickable(true);
                // A fresh detector replaces the one whose fling led here, and onTouch uses the
                // newest one.
                gestureDetector = new GestureDetector(this);
                // The section's x, y, width and height give its bounds here, the same way
                // as in initialize and onFling.
                AbsoluteLayout.LayoutParams layoutparams = createParams(pageConfig, pageData.getX(), pageData.getY(), pageData.getWidth(), pageData.getHeight());
                layout.addView(imageview, layoutparams);
                if(views == null)
                    views = new ArrayList();
                views.add(imageview);
                if(hasSecondArea)
                {
                    ImageView imageview1 = new ImageView(context);
                    imageview1.setOnTouchListener(this);
                    imageview1.setLongClickable(true);
                    // The second area takes the first group's widget bounds, which initialize
                    // checked to be the same in every group.
                    AbsoluteLayout.LayoutParams layoutparams1 = createParams(pageConfig, ((Widget)((Group)pageData.getGroups().get(0)).getWidgets().get(0)).getX(), ((Widget)((Group)pageData.getGroups().get(0)).getWidgets().get(0)).getY(), ((Widget)((Group)pageData.getGroups().get(0)).getWidgets().get(0)).getWidth(), ((Widget)((Group)pageData.getGroups().get(0)).getWidgets().get(0)).getHeight());
                    layout.addView(imageview1, layoutparams1);
                    views.add(imageview1);
                }
                return true;
            }
            flag = true;
        } else
        {
            flag = false;
        }
        return flag;
    }

    /**
     * Null until initialize has run.
     */
    public final Context getContext()
    {
        return context;
    }

    /**
     * Returns false only when there is no section. One SectionLayoutItem is built and shown per
     * group, in group order, and targetIndex starts at the first group's order.
     */
    public final boolean initialize(Context context1, AbsoluteLayout absolutelayout, ReaderItem readeritem, TextHolder textholder)
    {
        boolean flag;
        if(pageData == null)
        {
            flag = false;
        } else
        {
            // These are kept so switchPage can redraw the pages with the same arguments.
            context = context1;
            layout = absolutelayout;
            pageConfig = readeritem;
            imageOptions = textholder;
            // With no groups no pages are built, pages stays null, and switchPage later returns
            // false before it reaches pages.
            if(pageData.getGroups().size() > 0)
            {
                if(pages == null)
                    pages = new ArrayList();
                targetIndex = ((Group)pageData.getGroups().get(0)).getOrder();
                for(Object obj : pageData.getGroups())
                {
                    Group group = (Group)obj;
                    SectionLayoutItem sectionlayoutitem = new SectionLayoutItem(group, this);
                    sectionlayoutitem.show(context1, absolutelayout, readeritem, textholder);
                    pages.add(sectionlayoutitem);
                }

            }
            // A second touch area is used when every group holds exactly one widget at the same place
            hasSecondArea = false;
            // Besides sharing one widget with the same x, y, width and height, every group must
            // have no text styles, audios or layouts, and there must be at least two groups.
            if(pageData != null && pageData.getGroups().size() > 1)
            {
                // Group 0 is the reference: it must pass the checks itself, then the loop from
                // index 1 compares each later group with it and stops at the first mismatch.
                if(((Group)pageData.getGroups().get(0)).getWidgets() != null && ((Group)pageData.getGroups().get(0)).getWidgets().size() == 1 && (((Group)pageData.getGroups().get(0)).getTextStyles() == null || ((Group)pageData.getGroups().get(0)).getTextStyles().size() <= 0) && (((Group)pageData.getGroups().get(0)).getAudios() == null || ((Group)pageData.getGroups().get(0)).getAudios().size() <= 0) && (((Group)pageData.getGroups().get(0)).getLayouts() == null || ((Group)pageData.getGroups().get(0)).getLayouts().size() <= 0))
                {
                    hasSecondArea = true;
                    int i = 1;
                    do
                    {
                        if(i >= pageData.getGroups().size())
                            break;
                        if(((Group)pageData.getGroups().get(i)).getWidgets() == null || ((Group)pageData.getGroups().get(i)).getWidgets().size() != 1 || (((Group)pageData.getGroups().get(i)).getTextStyles() != null && ((Group)pageData.getGroups().get(i)).getTextStyles().size() > 0) || (((Group)pageData.getGroups().get(i)).getAudios() != null && ((Group)pageData.getGroups().get(i)).getAudios().size() > 0) || (((Group)pageData.getGroups().get(i)).getLayouts() != null && ((Group)pageData.getGroups().get(i)).getLayouts().size() > 0))
                        {
                            hasSecondArea = false;
                            break;
                        }
                        if(((Widget)((Group)pageData.getGroups().get(i)).getWidgets().get(0)).getX() != ((Widget)((Group)pageData.getGroups().get(0)).getWidgets().get(0)).getX() || ((Widget)((Group)pageData.getGroups().get(i)).getWidgets().get(0)).getY() != ((Widget)((Group)pageData.getGroups().get(0)).getWidgets().get(0)).getY() || ((Widget)((Group)pageData.getGroups().get(i)).getWidgets().get(0)).getWidth() != ((Widget)((Group)pageData.getGroups().get(0)).getWidgets().get(0)).getWidth() || ((Widget)((Group)pageData.getGroups().get(i)).getWidgets().get(0)).getHeight() != ((Widget)((Group)pageData.getGroups().get(0)).getWidgets().get(0)).getHeight())
                        {
                            hasSecondArea = false;
                            break;
                        }
                        i++;
                    } while(true);
                    // The second area is dropped if it would overlap the section's own touch area.
                    // Both are x, y, width and height, so each Rect takes x + width and y + height
                    // as its right and bottom edges.
                    if(hasSecondArea && Rect.intersects(new Rect(pageData.getX(), pageData.getY(), pageData.getX() + pageData.getWidth(), pageData.getY() + pageData.getHeight()), new Rect(((Widget)((Group)pageData.getGroups().get(0)).getWidgets().get(0)).getX(), ((Widget)((Group)pageData.getGroups().get(0)).getWidgets().get(0)).getY(), ((Widget)((Group)pageData.getGroups().get(0)).getWidgets().get(0)).getX() + ((Widget)((Group)pageData.getGroups().get(0)).getWidgets().get(0)).getWidth(), ((Widget)((Group)pageData.getGroups().get(0)).getWidgets().get(0)).getY() + ((Widget)((Group)pageData.getGroups().get(0)).getWidgets().get(0)).getHeight())))
                        hasSecondArea = false;
                } else
                {
                    hasSecondArea = false;
                }
            }
            // As in switchPage, the touch views are added after every page has been shown, so they
            // are the layout's last children and get touches before the pages' views.
            ImageView imageview = new ImageView(context1);
            imageview.setOnTouchListener(this);
            // Being long-clickable, the view's own onTouchEvent consumes any event the detector
            // returns false for.
            imageview.setLongClickable(true);
            // Both touch views share this one detector, so a gesture on either ends in the same
            // onFling.
            gestureDetector = new GestureDetector(this);
            absolutelayout.addView(imageview, createParams(readeritem, pageData.getX(), pageData.getY(), pageData.getWidth(), pageData.getHeight()));
            if(views == null)
                views = new ArrayList();
            views.add(imageview);
            if(hasSecondArea)
            {
                imageview = new ImageView(context1);
                imageview.setOnTouchListener(this);
                imageview.setLongClickable(true);
                absolutelayout.addView(imageview, createParams(readeritem, ((Widget)((Group)pageData.getGroups().get(0)).getWidgets().get(0)).getX(), ((Widget)((Group)pageData.getGroups().get(0)).getWidgets().get(0)).getY(), ((Widget)((Group)pageData.getGroups().get(0)).getWidgets().get(0)).getWidth(), ((Widget)((Group)pageData.getGroups().get(0)).getWidgets().get(0)).getHeight()));
                views.add(imageview);
            }
            return true;
        }
        return flag;
    }

    /**
     * The order of the group that was current before the latest switch; 0 until the first switch.
     */
    public final int getCurrentIndex()
    {
        return currentIndex;
    }

    /**
     * The order of the group the latest switch moved to; after initialize, the first group's
     * order.
     */
    public final int getTargetIndex()
    {
        return targetIndex;
    }

    @Override
    public final boolean onDown(MotionEvent motionevent)
    {
        // Returning true consumes the down event, so the touch view keeps receiving the moves and
        // the up from which the detector reports a fling.
        return true;
    }

    /**
     * Uses raw screen coordinates. Both the start and end points must lie in the area. The
     * section's slip action chooses the axis, "horizontal" or "vertical". A fling must move more
     * than 20 px along that axis and more along it than across it. A fling to the right or downward
     * goes back one page.
     */
    @Override
    public final boolean onFling(MotionEvent motionevent, MotionEvent motionevent1, float velocityX, float velocityY)
    {
        float startX = motionevent.getRawX();
        float startY = motionevent.getRawY();
        float endX = motionevent1.getRawX();
        float endY = motionevent1.getRawY();
        if(pageData == null)
            return false;
        // The section area comes from the same layout params that place its touch view.
        AbsoluteLayout.LayoutParams layoutparams = createParams(pageConfig, pageData.getX(), pageData.getY(), pageData.getWidth(), pageData.getHeight());
        Rect rect = new Rect(layoutparams.x, layoutparams.y, layoutparams.x + layoutparams.width, layoutparams.y + layoutparams.height);
        if(rect.contains((int)startX, (int)startY) && rect.contains((int)endX, (int)endY))
        {
            // Example: start (300, 400) and end (200, 410) move 100 px left and 10 px down; 100 >
            // 20 and 100 > 10, so the step is 1, the next group.
            if("horizontal".equals(pageData.getSlipAction()) && Math.abs(endX - startX) > 20F && Math.abs(endX - startX) > Math.abs(endY - startY))
            {
                switchPage(endX > startX ? -1 : 1);
                return true;
            }
            if("vertical".equals(pageData.getSlipAction()) && Math.abs(endY - startY) > 20F && Math.abs(endY - startY) > Math.abs(endX - startX))
            {
                switchPage(endY > startY ? -1 : 1);
                return true;
            }
        }
        // The widget area takes only horizontal flings, whatever the section's slip action says.
        if(!hasSecondArea)
            return false;
        // The first group's widget stands for all groups here, since initialize set hasSecondArea
        // only when their widgets share bounds.
        int x = ((Widget)((Group)pageData.getGroups().get(0)).getWidgets().get(0)).getX();
        int y = ((Widget)((Group)pageData.getGroups().get(0)).getWidgets().get(0)).getY();
        int width = ((Widget)((Group)pageData.getGroups().get(0)).getWidgets().get(0)).getWidth();
        int height = ((Widget)((Group)pageData.getGroups().get(0)).getWidgets().get(0)).getHeight();
        // The widget area is scaled and offset by the ReaderItem: with left 10, scale 2, x 50 and
        // width 100, the edges are 10 + 50 * 2 = 110 and 10 + 150 * 2 = 310.
        Rect rect1 = new Rect((int)(pageConfig.getLeft() + x * pageConfig.getScale()), (int)(pageConfig.getTop() + y * pageConfig.getScale()), (int)(pageConfig.getLeft() + (x + width) * pageConfig.getScale()), (int)(pageConfig.getTop() + (height + y) * pageConfig.getScale()));
        // A gesture that starts in one area and ends in the other passes neither test.
        if(rect1.contains((int)startX, (int)startY) && rect1.contains((int)endX, (int)endY) && Math.abs(endX - startX) > 20F && Math.abs(endX - startX) > Math.abs(endY - startY))
        {
            switchPage(endX > startX ? -1 : 1);
            return true;
        }
        return false;
    }

    /**
     * A press held past the long-press timeout ends here, and the detector then reports no fling
     * for that gesture.
     */
    @Override
    public final void onLongPress(MotionEvent motionevent)
    {
    }

    @Override
    public final boolean onScroll(MotionEvent motionevent, MotionEvent motionevent1, float f, float f1)
    {
        // Scrolls are left unconsumed; only the fling on release moves a page.
        return false;
    }

    @Override
    public final void onShowPress(MotionEvent motionevent)
    {
    }

    @Override
    public final boolean onSingleTapUp(MotionEvent motionevent)
    {
        return false;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionevent)
    {
        // Each event from either touch view goes through the current detector, whose result
        // becomes the view's answer.
        return gestureDetector.onTouchEvent(motionevent);
    }

    /**
     * May be null; initialize, switchPage and onFling then return false.
     */
    private Section pageData;
    /**
     * currentIndex and targetIndex hold group orders, not positions in pages.
     */
    private int currentIndex;
    private int targetIndex;
    private Context context;
    private AbsoluteLayout layout;
    /**
     * Set by initialize and reused by switchPage and onFling for sizing and redraws.
     */
    private ReaderItem pageConfig;
    private TextHolder imageOptions;
    private GestureDetector gestureDetector;
    /**
     * Whether a second touch view covers the widget shared by all groups; decided once in
     * initialize.
     */
    private boolean hasSecondArea;
    /**
     * SectionLayoutItems in group list order, one per group, which switchPage relies on.
     */
    private List pages;
}
