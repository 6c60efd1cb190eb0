/*
 * Click listener that sends a click on its view to the register page's returnToPreviousPage
 * method.
 */
package com.bridefen.android.screen.phone;

import android.view.View;

final class RegisterClickListener implements View.OnClickListener {

	private RegisterPage page;

	RegisterClickListener(RegisterPage page) {
		this.page = page;
	}

	public void onClick(View v) {
		page.returnToPreviousPage();
	}
}
