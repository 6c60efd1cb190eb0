/*
 * Checks that an anonymous user who downloads a book is offered login and register, and that
 * choosing login starts LoginPage directly.
 */
package com.bridefen.android.screen.phone;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.bridefen.android.AppDriver;
import com.bridefen.android.screen.phone.zgjjzk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AnonymousDownloadTest {

	@Test
	public void anonymousUserIsAskedToLogInOrRegister() throws Exception {
		AppDriver app = new AppDriver();
		Store.channels(app);
		BookInfoPage info = Store.openBook(app, Store.openChannel(app, 0), 0);
		Store.download(info);
		app.see(info.getString(R.string.login_no), 10000);
		app.see(info.getString(R.string.account_register), 1000);
		app.tap(info.getString(R.string.account_login));
		// The choice opens the login page itself, not the account page that leads there.
		assertEquals(LoginPage.class.getName(), shadowOf(RuntimeEnvironment.getApplication())
				.peekNextStartedActivity().getComponent().getClassName());
		// peekNextStartedActivity leaves the started intent queued, so reach can still find the
		// login page it launched.
		app.reach(LoginPage.class, 5000);
	}
}
