/*
 * Base overlay that keeps a PageInfo for subclasses and an optional button host. Here show adds
 * nothing and returns false, and close only clears the host's clicked state when a host is set.
 */
package com.bridefen.android.reader.view;

import android.content.Context;
import android.widget.AbsoluteLayout;

import com.bridefen.android.reader.model.PageInfo;

public class OverlayBase extends LayoutItem
{

    public OverlayBase(PageInfo pageinfo, ButtonLayoutItem buttonlayoutitem)
    {
        item = pageinfo;
        host = buttonlayoutitem;
    }

    public final void close(boolean flag)
    {
        if(host != null)
            host.setClicked(false);
    }

    public boolean show(Context context, AbsoluteLayout absolutelayout, ReaderItem readeritem)
    {
        return false;
    }

    protected PageInfo item;
    private ButtonLayoutItem host;
}
