/*
 * Registers a second user, then switches to reader from the account page. It checks the success
 * toast, that the account page shows reader, that the saved user name is reader, and that the user
 * id is no longer the second user's.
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
public class SwitchUserTest {

	@Test
	public void anotherUsersLoginShowsThatUser() throws Exception {
		AppDriver app = new AppDriver();
		Account.register(app, "second", "pass22", "pass22", "second@example.com");
		AccountPage account = app.reach(AccountPage.class, 10000);
		String secondId = ServerClient.userId;
		account.findViewById(R.id.switch_But).performClick();
		ChangeUserPage page = app.reach(ChangeUserPage.class, 5000);
		// Reads the toast left from the registration, so the check further down sees only the
		// switch's answer.
		app.newToast();
		Account.type(page, R.id.edit_Change_Name, "reader");
		Account.type(page, R.id.edit_Change_Password, "123456");
		page.findViewById(R.id.confirm_changeUser).performClick();
		app.until("the answer", 10000, () -> app.current() != page);
		assertEquals("切换用户成功！", app.newToast());
		app.reach(AccountPage.class, 5000);
		app.see("当前用户<reader>", 2000);
		assertEquals("reader", page.getSharedPreferences("SETTING_USER_Infos", 0).getString("username:", ""));
		// Each registered user gets a distinct id, so a changed id shows that the switch took
		// effect.
		assertEquals(false, secondId.equals(ServerClient.userId));
	}
}
