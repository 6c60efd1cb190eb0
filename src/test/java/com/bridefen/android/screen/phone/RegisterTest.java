/*
 * Registers a new name and checks that the app lands on the account page as that user and shows
 * the success toast. It also checks that the user holds an id starting with U, the kind registered
 * users get.
 */
package com.bridefen.android.screen.phone;

import static org.junit.Assert.assertEquals;

import com.bridefen.android.AppDriver;
import com.bridefen.android.network.ServerClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

	@Test
	public void goodInputRegistersAndLogsInAsTheNewUser() throws Exception {
		AppDriver app = new AppDriver();
		Account.register(app, "newreader", "abc123", "abc123", "new_reader@example.com");
		app.reach(AccountPage.class, 10000);
		app.see("当前用户<newreader>", 2000);
		assertEquals("注册成功！", app.newToast());
		assertEquals("newreader", ServerClient.userName);
		assertEquals('U', ServerClient.userId.charAt(0));
	}
}
