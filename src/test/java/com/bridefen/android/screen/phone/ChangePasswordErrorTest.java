/*
 * Checks that changing the password with a wrong old one shows the password error toast and leaves
 * both the page and the password unchanged.
 */
package com.bridefen.android.screen.phone;

import static org.junit.Assert.assertEquals;

import com.bridefen.android.AppDriver;
import com.bridefen.android.screen.RootScreen;
import com.bridefen.android.screen.phone.zgjjzk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChangePasswordErrorTest {

	@Test
	public void wrongOldPasswordShowsItsMessageAndKeepsThePassword() throws Exception {
		AppDriver app = new AppDriver();
		ChangePasswordPage page = Account.changePassword(app, "000000", "s3cret");
		app.until("the answer", 10000, () -> !AppDriver.busy());
		assertEquals(page.getString(R.string.net_info_userpassword_error), app.newToast());
		// The change page stays on screen after the error.
		assertEquals(page, app.current());
		// The old password still logs in with 200.
		assertEquals(200, RootScreen.loadingHelper.login("reader", "123456"));
	}
}
