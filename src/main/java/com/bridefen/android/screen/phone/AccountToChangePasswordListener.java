/*
 * Click listener that opens ChangePasswordPage from the account page, using the account page as
 * the intent's context.
 */
package com.bridefen.android.screen.phone;

import android.content.Intent;
import android.view.View;

final class AccountToChangePasswordListener implements View.OnClickListener {

	private AccountPage page;

	AccountToChangePasswordListener(AccountPage page) {
		this.page = page;
	}

	/**
	 * 点击修改密码，转到ChangePasswordPage
	 */
	public void onClick(View v) {
		Intent intent = new Intent(page,ChangePasswordPage.class);
		page.startActivity(intent);
		// Finishing right after the start removes the account page from the back stack.
		page.finish();
	}		
}
