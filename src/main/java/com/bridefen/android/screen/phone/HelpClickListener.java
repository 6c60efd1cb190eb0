/*
 * Keeps a HelpPage reference, and its click handler has an empty body, so clicks do nothing.
 */
package com.bridefen.android.screen.phone;

import android.view.View;

final class HelpClickListener implements View.OnClickListener {
	private HelpPage page;

	HelpClickListener(final HelpPage page) {
		this.page = page;
	}

	@Override
	public final void onClick(View v) {
	}
}
