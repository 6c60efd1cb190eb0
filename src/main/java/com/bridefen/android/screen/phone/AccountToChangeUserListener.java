/*
 * Click listener that opens ChangeUserPage from the account page, using the account page as the
 * intent's context.
 */
package com.bridefen.android.screen.phone;

import android.content.Intent;
import android.view.View;

final class AccountToChangeUserListener implements View.OnClickListener {

	private AccountPage page;

	AccountToChangeUserListener(AccountPage page) {
		this.page = page;
	}

	/**
	 * 点击修改用户，转到ChangeUserPage
	 */
	public void onClick(View v) {
		Intent intent = new Intent(page,ChangeUserPage.class);
		page.startActivity(intent);
		// The account page is finished right after, so it does not stay beneath ChangeUserPage.
		page.finish();
	}
}
