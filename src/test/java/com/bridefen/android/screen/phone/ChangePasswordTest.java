/*
 * Checks that a right old password changes it, after which the account page returns, only the new
 * password logs in, and the user name is set.
 */
package com.bridefen.android.screen.phone;

import static org.junit.Assert.assertEquals;

import com.bridefen.android.AppDriver;
import com.bridefen.android.network.ServerClient;
import com.bridefen.android.screen.RootScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChangePasswordTest {

	@Test
	public void rightOldPasswordChangesItAndOnlyTheNewOneLogsIn() throws Exception {
		AppDriver app = new AppDriver();
		ChangePasswordPage page = Account.changePassword(app, "123456", "s3cret");
		// Success is seen as the change page being left, not as the end of the network work.
		app.until("the answer", 10000, () -> app.current() != page);
		assertEquals("密码修改成功！", app.newToast());
		app.reach(AccountPage.class, 5000);

		// The login LoginTask makes, with the old password and then the new one.
		assertEquals(411, RootScreen.loadingHelper.login("reader", "123456"));
		assertEquals(200, RootScreen.loadingHelper.login("reader", "s3cret"));
		// The successful login sets ServerClient.userName to the name used.
		assertEquals("reader", ServerClient.userName);
	}
}
