/*
 * Leaves the login screen for RegisterPage and finishes LoginPage, so it is not left on the back
 * stack.
 */
package com.bridefen.android.screen.phone;

import android.content.Intent;
import android.view.View;

final class LoginRegisterListener implements View.OnClickListener {
	
	private LoginPage page;

	LoginRegisterListener(final LoginPage page) {
		this.page = page;
	}

	@Override
	public final void onClick(View view) {
		// 跳转到注册页面
		Intent intent = new Intent(this.page, RegisterPage.class);
		this.page.startActivity(intent);
		this.page.finish();
	}
}
