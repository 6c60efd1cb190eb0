/*
 * Click listener that hands every click on its view to the account page's navigateBack method.
 */
package com.bridefen.android.screen.phone;

import android.view.View;

final class AccountClickListener implements View.OnClickListener {

	private AccountPage page;

	AccountClickListener(AccountPage page) {
		this.page = page;
	}

	public void onClick(View v) {
		page.navigateBack();
	}
}
