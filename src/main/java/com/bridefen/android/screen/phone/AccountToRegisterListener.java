/*
 * Click listener that opens RegisterPage from the account page, using the account page as the
 * intent's context.
 */
package com.bridefen.android.screen.phone;

import android.content.Intent;
import android.view.View;

final class AccountToRegisterListener implements View.OnClickListener {

	private AccountPage page;

	AccountToRegisterListener(AccountPage page) {
		this.page = page;
	}

	/**
	 * 点击注册用户，转到RegisterPage
	 */
	public void onClick(View v) {
		Intent intent = new Intent(page,RegisterPage.class);
		page.startActivity(intent);
		// Finishing right after the start removes the account page from the back stack.
		page.finish();
	}
}
