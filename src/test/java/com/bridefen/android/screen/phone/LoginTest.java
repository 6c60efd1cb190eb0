/*
 * Reaches the login page as an anonymous user and checks that a key other than Back keeps it open.
 * It then logs in with the right password and checks the account page, RootScreen.mode 2, and the
 * user's name, id and password md5 in the SETTING_USER_Infos preferences. Last it clears the
 * in-memory session and mode and relaunches, so the login at start can only come from the stored
 * values.
 */
package com.bridefen.android.screen.phone;

import static org.junit.Assert.assertEquals;

import android.view.KeyEvent;

import com.bridefen.android.AppDriver;
import com.bridefen.android.model.FileRecord;
import com.bridefen.android.network.ServerClient;
import com.bridefen.android.screen.RootScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

	@Test
	public void anonymousAccountTabLeadsToLoginAndARightPasswordShowsTheUser() throws Exception {
		AppDriver app = new AppDriver();
		LoginPage page = Account.loginPage(app);
		// Only Back leaves the page.
		app.key(KeyEvent.KEYCODE_VOLUME_UP);
		app.step();
		assertEquals(page, app.current());
		Account.logIn(app, page, "reader", "123456");
		assertEquals("登陆成功！", app.newToast());
		app.reach(AccountPage.class, 5000);
		app.see("当前用户<reader>", 2000);
		// Mode 2 is what a logged-in user gives, and the relaunch below must restore it.
		assertEquals(2, RootScreen.mode);
		assertEquals("reader", page.getSharedPreferences("SETTING_USER_Infos", 0).getString("username:", ""));
		assertEquals(ServerClient.userId, page.getSharedPreferences("SETTING_USER_Infos", 0).getString("userid:", ""));
		// Only the password's md5 is kept, and the next start logs in with it.
		assertEquals(FileRecord.md5("123456"), page.getSharedPreferences("SETTING_USER_Infos", 0).getString("userpassword:", ""));
		ServerClient.userId = ServerClient.userName = ServerClient.sessionCookie = "";
		RootScreen.mode = 0;
		app.launch();
		app.reach(ChannelPage.class, 20000);
		assertEquals("reader", ServerClient.userName);
		assertEquals(2, RootScreen.mode);
	}
}
