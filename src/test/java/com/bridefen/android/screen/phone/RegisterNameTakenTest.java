/*
 * Registers under the name reader, which already exists, and checks the user-exists toast and the
 * move to the login page. It also checks that the user stays anonymous, with an empty name and an
 * id that starts with A.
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

@RunWith(RobolectricTestRunner.class)
public class RegisterNameTakenTest {

	@Test
	public void takenNameShowsUserExistsAndStaysAnonymous() throws Exception {
		AppDriver app = new AppDriver();
		RegisterPage page = Account.register(app, "reader", "abc123", "abc123", "r@example.com");
		// The answer moves the app off the register page, so the wait is for that change and not
		// for the toast.
		app.until("the answer", 10000, () -> app.current() != page);
		assertEquals(page.getString(R.string.net_info_have_user), app.newToast());
		app.reach(LoginPage.class, 5000);
		assertEquals("", ServerClient.userName);
		assertTrue(ServerClient.userId.startsWith("A"));
	}
}
