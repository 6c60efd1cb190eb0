/*
 * Click listener that returns from the change-password page to AccountPage.
 */
package com.bridefen.android.screen.phone;

import android.content.Intent;
import android.view.View;

final class ChangePasswordToAccountListener implements View.OnClickListener {

	private ChangePasswordPage page;

	ChangePasswordToAccountListener(ChangePasswordPage page) {
		this.page = page;
	}

	public void onClick(View v) {
		Intent intent = new Intent(page,AccountPage.class);
		page.startActivity(intent);
		// The change-password page is finished so it does not remain under AccountPage.
		page.finish();
	}
	

}
