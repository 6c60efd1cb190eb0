package com.bridefen.android.reader.mainfile;

import android.widget.RadioButton;
import android.widget.RadioGroup;

final class LayoutChoiceListener implements RadioGroup.OnCheckedChangeListener {

  private ConfigActivity activity;

  private final RadioButton layoutButton1;

  private final RadioButton layoutButton2;

  LayoutChoiceListener(ConfigActivity activity, RadioButton fullScreenButton,
      RadioButton noFullScreenButton) {
    this.activity = activity;
    this.layoutButton1 = fullScreenButton;
    this.layoutButton2 = noFullScreenButton;
  }

  @Override
  public final void onCheckedChanged(RadioGroup group, int checkedId) {
    // The first button stores layoutMode 0 and the second stores 1, and fullScreenLabel takes the
    // chosen button's text. Any other id leaves both fields unchanged.
    if (checkedId == this.layoutButton1.getId()) {
      ConfigActivity.fullScreenLabel = this.layoutButton1.getText()
                                                   .toString();
      ConfigActivity.layoutMode = 0;
    } else if (checkedId == this.layoutButton2.getId()) {
      ConfigActivity.fullScreenLabel = this.layoutButton2.getText()
                                                   .toString();
      ConfigActivity.layoutMode = 1;
    }
  }
}
