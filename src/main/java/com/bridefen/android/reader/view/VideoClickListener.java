/*
 * Click handler that opens a LoadingVideoLayoutItem for its ButtonLayoutItem's data, but only
 * while the owner's clicked flag is false. Once set, the flag ignores later clicks until
 * setClicked(false) is called.
 */
package com.bridefen.android.reader.view;

import android.content.Context;
import android.view.View;
import android.widget.AbsoluteLayout;

final class VideoClickListener
  implements View.OnClickListener
{
  private final Context context;
  private final AbsoluteLayout layout;
  private final ReaderItem params;
  private final TextHolder options;
  private ButtonLayoutItem owner = null;

  VideoClickListener(ButtonLayoutItem paramButtonLayoutItem, Context paramContext, AbsoluteLayout paramAbsoluteLayout, ReaderItem paramReaderItem, TextHolder paramTextHolder)
  {
    this.owner = paramButtonLayoutItem;
    this.context = paramContext;
    this.layout = paramAbsoluteLayout;
    this.params = paramReaderItem;
    this.options = paramTextHolder;
  }

  @Override
  public final void onClick(View paramView)
  {
    if (!this.owner.clicked)
    {
      // The overlay gets the owner's data and the owner itself. No text holder is passed, because
      // show takes none.
      new LoadingVideoLayoutItem(this.owner.data, this.owner).show(this.context, this.layout, this.params);
      // The flag is set after show returns, so if show throws, the flag stays false.
      this.owner.setClicked(true);
    }
  }
}
