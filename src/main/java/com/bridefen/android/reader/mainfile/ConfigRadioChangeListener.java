/*
 * Maps the checked radio button to a text size and a font mode, and writes both into static fields
 * of ConfigActivity that every instance shares.
 */
package com.bridefen.android.reader.mainfile;

import android.widget.RadioButton;
import android.widget.RadioGroup;

final class ConfigRadioChangeListener implements
		android.widget.RadioGroup.OnCheckedChangeListener {
	private ConfigActivity activity;
	private final RadioButton firstButton;
	private final RadioButton secondButton;

	ConfigRadioChangeListener(ConfigActivity activity,
			RadioButton firstButton, RadioButton secondButton) {
		this.activity = activity;
		this.firstButton = firstButton;
		this.secondButton = secondButton;
	}

	@Override
	public final void onCheckedChanged(RadioGroup group, int checkedId) {
		if (checkedId == firstButton.getId()) {
			ConfigActivity.textSize = 24;
			ConfigActivity.fontMode = 2;
		} else if (checkedId == secondButton.getId()) {
			ConfigActivity.textSize = 20;
			ConfigActivity.fontMode = 1;
		} else {
			ConfigActivity.textSize = 16;
			ConfigActivity.fontMode = 0;
		}
	}
}
