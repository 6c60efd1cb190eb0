/*
 * Click handler that closes the configuration screen and reports RESULT_OK, with an empty intent,
 * to the activity that started it for a result.
 */
package com.bridefen.android.reader.mainfile;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

final class ConfigFinishListener implements View.OnClickListener {
	private ConfigActivity activity;

	ConfigFinishListener(ConfigActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent();
		activity.setResult(Activity.RESULT_OK, intent);
		activity.finish();
	}
}
