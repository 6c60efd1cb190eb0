package com.bridefen.android.screen.phone;

import static org.junit.Assert.assertEquals;

import com.bridefen.android.AppDriver;
import com.bridefen.android.network.ServerClient;
import com.bridefen.android.screen.RootScreen;
import com.bridefen.android.screen.phone.zgjjzk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChangePasswordTest {

	@Test
	public void rightOldPasswordChangesItAndOnlyTheNewOneLogsIn() throws Exception {
		AppDriver app = new AppDriver();
		AccountPage account = Account.loggedIn(app, "reader", "123456");
		account.findViewById(R.id.change_password_But).performClick();
		ChangePasswordPage page = app.reach(ChangePasswordPage.class, 5000);
		app.newToast();
		Account.type(page, R.id.edit_Old_Password, "123456");
		Account.type(page, R.id.edit_Password1_New, "s3cret");
		Account.type(page, R.id.edit_Password2_New, "s3cret");
		page.findViewById(R.id.confirm_But).performClick();
		app.until("the answer", 10000, () -> app.current() != page);
		assertEquals("密码修改成功！", app.newToast());
		app.reach(AccountPage.class, 5000);

		// The login LoginTask makes, with the old password and then the new one.
		assertEquals(411, RootScreen.loadingHelper.login("reader", "123456"));
		assertEquals(200, RootScreen.loadingHelper.login("reader", "s3cret"));
		assertEquals("reader", ServerClient.userName);
	}
}
