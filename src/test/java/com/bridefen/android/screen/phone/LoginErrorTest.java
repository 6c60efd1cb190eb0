/*
 * Logs in twice with a wrong password and checks that each attempt gives its own toast and leaves
 * the app on the login page, still anonymous. The first attempt gets the server's default answer,
 * and the second comes after the server is set to answer wrong passwords with 412.
 */
package com.bridefen.android.screen.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bridefen.android.AppDriver;
import com.bridefen.android.network.ServerClient;
import com.bridefen.android.screen.phone.zgjjzk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.ContentServer;

@RunWith(RobolectricTestRunner.class)
public class LoginErrorTest {

	@Test
	public void wrongPasswordShowsItsMessageAndStaysLoggedOut() throws Exception {
		AppDriver app = new AppDriver();
		LoginPage page = Account.loginPage(app);
		Account.logIn(app, page, "reader", "654321");
		// The default answer to a wrong password is 411, which gives this message.
		assertEquals(page.getString(R.string.net_info_userpassword_error), app.newToast());
		assertTrue(app.current() instanceof LoginPage);
		assertEquals("", ServerClient.userName);
		// Ids that start with A come from preregistration, while registered users get ids that
		// start with U.
		assertTrue(ServerClient.userId.startsWith("A"));
		// A server that answers a wrong password with 412 answers the app's retry the same way.
		ContentServer.start().answerWrongPasswordsWith(412);
		Account.logIn(app, page, "reader", "654321");
		assertEquals(page.getString(R.string.net_info_password_userID_error), app.newToast());
		assertTrue(app.current() instanceof LoginPage);
		assertEquals("", ServerClient.userName);
	}
}
