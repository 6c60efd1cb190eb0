/*
 * Touch listener that switches the account page's backButton to the pressed drawable on
 * ACTION_DOWN and back to the normal one on ACTION_UP.
 */
package com.bridefen.android.screen.phone;

import android.view.MotionEvent;
import android.view.View;

import com.bridefen.android.screen.phone.zgjjzk.R;

final class AccountTouchListener implements View.OnTouchListener {
	private AccountPage page;

	AccountTouchListener(AccountPage page) {
		this.page = page;
	}

	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			page.backButton.setBackgroundDrawable(page.getResources()
					.getDrawable(R.drawable.back_down_phone));
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			page.backButton
					.setBackgroundDrawable(page.getResources().getDrawable(
							R.drawable.back_phone));

		}
		// Returning false leaves the event unconsumed, so the view still handles it, including its
		// click.
		return false;
	}

}
