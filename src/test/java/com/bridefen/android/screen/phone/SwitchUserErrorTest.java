/*
 * Logs in as reader, opens the switch-user page and submits a wrong password. It checks the error
 * toast, that the page stays, and that the user name, id and session cookie are all unchanged.
 */
package com.bridefen.android.screen.phone;

import static org.junit.Assert.assertEquals;

import com.bridefen.android.AppDriver;
import com.bridefen.android.network.ServerClient;
import com.bridefen.android.screen.phone.zgjjzk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SwitchUserErrorTest {

	@Test
	public void badCredentialsShowTheMessageAndKeepTheOldUser() throws Exception {
		AppDriver app = new AppDriver();
		Account.loggedIn(app, "reader", "123456").findViewById(R.id.switch_But).performClick();
		String id = ServerClient.userId;
		String cookie = ServerClient.sessionCookie;
		ChangeUserPage page = app.reach(ChangeUserPage.class, 5000);
		// Reads any toast left from the login, so the check further down sees only the switch's
		// answer.
		app.newToast();
		Account.type(page, R.id.edit_Change_Name, "reader");
		Account.type(page, R.id.edit_Change_Password, "wrong1");
		page.findViewById(R.id.confirm_changeUser).performClick();
		// A failed switch does not leave the page, so the wait is on the driver's busy flag rather
		// than on a page change.
		app.until("the answer", 10000, () -> !AppDriver.busy());
		assertEquals(page.getString(R.string.net_info_userpassword_error), app.newToast());
		assertEquals(page, app.current());
		assertEquals("reader", ServerClient.userName);
		assertEquals(id, ServerClient.userId);
		assertEquals(cookie, ServerClient.sessionCookie);
	}
}
