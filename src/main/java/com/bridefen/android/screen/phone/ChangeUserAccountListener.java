/*
 * Switches from ChangeUserPage to AccountPage and finishes the change-user screen, so pressing
 * back does not return to it.
 */
package com.bridefen.android.screen.phone;

import android.content.Intent;
import android.view.View;

final class ChangeUserAccountListener implements View.OnClickListener {
	private ChangeUserPage page;
	
	ChangeUserAccountListener(final ChangeUserPage page) {
		this.page = page;
	}

	@Override
	public final void onClick(View view) {
		Intent intent = new Intent(this.page, AccountPage.class);
		this.page.startActivity(intent);
		this.page.finish();
	}
}
