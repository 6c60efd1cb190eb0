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
		Account.loggedIn(app, "reader", "123456").findViewById(R.id.change_password_But).performClick();
		ChangePasswordPage page = app.reach(ChangePasswordPage.class, 5000);
		app.newToast();
		Account.type(page, R.id.edit_Old_Password, "000000");
		Account.type(page, R.id.edit_Password1_New, "s3cret");
		Account.type(page, R.id.edit_Password2_New, "s3cret");
		page.findViewById(R.id.confirm_But).performClick();
		app.until("the answer", 10000, () -> !AppDriver.busy());
		assertEquals(page.getString(R.string.net_info_userpassword_error), app.newToast());
		assertEquals(page, app.current());
		assertEquals(200, RootScreen.loadingHelper.login("reader", "123456"));
	}
}
