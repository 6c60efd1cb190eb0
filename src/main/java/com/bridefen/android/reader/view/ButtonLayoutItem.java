package com.bridefen.android.reader.view;

import android.content.Context;
import android.graphics.Color;
import android.widget.AbsoluteLayout;
import android.widget.ImageButton;

import com.bridefen.android.reader.model.PageInfo;

import java.io.File;

/**
 * A transparent hotspot whose click action depends on the data's type and on
 * hasNoDestinationArea. A null type throws on equals.
 */
public final class ButtonLayoutItem extends LayoutItem
{
  PageInfo data = null;
  boolean clicked = false;

  public ButtonLayoutItem(PageInfo paramPageInfo)
  {
    this.data = paramPageInfo;
  }

  public final void setClicked(boolean paramBoolean)
  {
    this.clicked = paramBoolean;
  }

  public final boolean addToLayout(Context paramContext, AbsoluteLayout paramAbsoluteLayout, ReaderItem paramReaderItem, TextHolder paramTextHolder)
  {
    ImageButton localImageButton = new ImageButton(paramContext);
    localImageButton.setBackgroundColor(Color.TRANSPARENT);
    AbsoluteLayout.LayoutParams localLayoutParams = createParams(paramReaderItem, this.data.getX(), this.data.getY(), this.data.getWidth(), this.data.getHeight());
    localImageButton.setFocusable(true);
    localImageButton.setLongClickable(true);
    // The button is added before the type checks, so a false return still leaves it on the layout
    // with no listener.
    paramAbsoluteLayout.addView(localImageButton, localLayoutParams);
    String destination = this.data.getDestination();
    String type = this.data.getType();
    // The page, img and text types need their file under the book path. Link, audio and video are
    // set up without that check. Unknown types get no listener but still return true.
    if (this.data.hasNoDestinationArea())
    {
      if (type.equals("page"))
      {
        if (!new File(paramReaderItem.getBookPath() + this.data.getDestination()).exists())
          return false;
        localImageButton.setOnClickListener(new ChapterJumpListener(this, paramReaderItem, destination, paramContext));
      }
      else if (type.equals("img"))
      {
        if (!new File(paramReaderItem.getBookPath() + this.data.getDestination()).exists())
          return false;
        localImageButton.setOnClickListener(new DetailPopupListener(this, paramContext, paramAbsoluteLayout, paramReaderItem));
      }
      else if (type.equals("text"))
      {
        if (!new File(paramReaderItem.getBookPath() + this.data.getDestination()).exists())
          return false;
        localImageButton.setOnClickListener(new TextPopupListener(this, paramContext, paramAbsoluteLayout, paramReaderItem));
      }
      else if (type.equals("link"))
      {
        localImageButton.setOnClickListener(new LinkClickListener(this, destination, paramContext));
      }
      else if (type.equals("audio"))
      {
        localImageButton.setOnClickListener(new AudioPlayListener(this, paramContext, paramReaderItem, destination));
      }
      else if (type.equals("video"))
      {
        localImageButton.setOnClickListener(new VideoPopupClickListener(this, paramContext, destination, paramReaderItem));
      }
    }
    else if (type.equals("text"))
    {
      localImageButton.setOnClickListener(new OverlayClickListener(this, paramContext, paramAbsoluteLayout, paramReaderItem, paramTextHolder));
    }
    else if (type.equals("img"))
    {
      localImageButton.setOnClickListener(new ImageOpenListener(this, paramContext, paramAbsoluteLayout, paramReaderItem, paramTextHolder));
    }
    else if (type.equals("link"))
    {
      localImageButton.setOnClickListener(new WebOpenListener(this, paramContext, paramAbsoluteLayout, paramReaderItem, paramTextHolder));
    }
    else if (type.equals("video"))
    {
      localImageButton.setOnClickListener(new VideoClickListener(this, paramContext, paramAbsoluteLayout, paramReaderItem, paramTextHolder));
    }
    return true;
  }
}
