/*
 * Click handler that closes its ImageItem owner with false and then removes the given view from
 * the layout.
 */
package com.bridefen.android.reader.view;

import android.view.View;
import android.widget.AbsoluteLayout;

final class RemoveViewListener
  implements View.OnClickListener
{
  private final AbsoluteLayout layout;
  private final View view;
  private ImageItem owner = null;

  RemoveViewListener(ImageItem paramImageItem, AbsoluteLayout paramAbsoluteLayout, View paramView)
  {
    this.owner = paramImageItem;
    this.layout = paramAbsoluteLayout;
    this.view = paramView;
  }

  @Override
  public final void onClick(View paramView)
  {
    // The owner is closed before its view is taken off the layout.
    this.owner.close(false);
    this.layout.removeView(this.view);
  }
}
