/*
 * Click listener that calls the LoginPage's returnToPreviousPage on every click.
 */
package com.bridefen.android.screen.phone;

import android.view.View;

final class LoginClickListener implements View.OnClickListener {
	
	private LoginPage page;

	LoginClickListener(final LoginPage page) {
		this.page = page;
	}

	@Override
	public final void onClick(View v) {

		page.returnToPreviousPage();

	}
}
