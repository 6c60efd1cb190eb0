/*
 * Radio group listener for the layout choice on ConfigActivity. It writes the chosen layout into
 * ConfigActivity's static layoutMode and layoutLabel, so the choice persists after the screen
 * closes and preselects the same button the next time the screen opens.
 */
package com.bridefen.android.reader.mainfile;

import android.widget.RadioButton;
import android.widget.RadioGroup;

final class LayoutChoiceListener implements RadioGroup.OnCheckedChangeListener {

  private ConfigActivity activity;

  /**
   * Checked ids are compared against these two buttons, so they must be the buttons added to the
   * group this listener watches.
   */
  private final RadioButton fullScreenButton;

  private final RadioButton noFullScreenButton;

  LayoutChoiceListener(ConfigActivity activity, RadioButton fullScreenButton,
      RadioButton noFullScreenButton) {
    this.activity = activity;
    this.fullScreenButton = fullScreenButton;
    this.noFullScreenButton = noFullScreenButton;
  }

  @Override
  public final void onCheckedChanged(RadioGroup group, int checkedId) {
    // The first button stores layoutMode 0 and the second stores 1, and layoutLabel takes the
    // chosen button's text. Any other id leaves both fields unchanged.
    if (checkedId == this.fullScreenButton.getId()) {
      ConfigActivity.layoutLabel = this.fullScreenButton.getText()
                                                   .toString();
      ConfigActivity.layoutMode = 0;
    } else if (checkedId == this.noFullScreenButton.getId()) {
      ConfigActivity.layoutLabel = this.noFullScreenButton.getText()
                                                   .toString();
      ConfigActivity.layoutMode = 1;
    }
  }
}
