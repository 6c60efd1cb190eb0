/*
 * Click handler that closes the help screen and returns RESULT_OK, with an empty intent, to the
 * activity that started it for a result.
 */
package com.bridefen.android.reader.mainfile;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

final class HelpCloseListener implements View.OnClickListener {
	private MagazineHelp helpActivity;

	HelpCloseListener(MagazineHelp activity) {
		this.helpActivity = activity;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent();
		this.helpActivity.setResult(Activity.RESULT_OK, intent);
		this.helpActivity.finish();
	}
}
