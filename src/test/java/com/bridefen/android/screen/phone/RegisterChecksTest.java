/*
 * Submits the register form with one bad field at a time and checks each field's toast. The cases
 * are an empty name, an empty password, an empty confirmation, a mismatched confirmation, an empty
 * email and the email a@example. No case may start a request, so the driver ends not busy and the
 * register page stays current.
 */
package com.bridefen.android.screen.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.bridefen.android.AppDriver;
import com.bridefen.android.screen.phone.zgjjzk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RegisterChecksTest {

	@Test
	public void eachCheckGivesItsMessageAndSendsNothing() throws Exception {
		AppDriver app = new AppDriver();
		RegisterPage page = Account.register(app, "", "abc123", "abc123", "a@example.com");
		assertEquals(page.getString(R.string.account_newname_null), app.newToast());
		Account.submit(page, "someone", "", "abc123", "a@example.com");
		assertEquals(page.getString(R.string.account_password_size), app.newToast());
		Account.submit(page, "someone", "abc123", "", "a@example.com");
		// This message is compared as literal text because it is not read from a resource.
		assertEquals("请输入确认密码!", app.newToast());
		Account.submit(page, "someone", "abc123", "abc124", "a@example.com");
		assertEquals(page.getString(R.string.account_password_different), app.newToast());
		Account.submit(page, "someone", "abc123", "abc123", "");
		assertEquals(page.getString(R.string.account_email_null), app.newToast());
		Account.submit(page, "someone", "abc123", "abc123", "a@example");
		assertEquals(page.getString(R.string.account_email_format), app.newToast());
		// One more step lets any request a check had started show up before busy is read.
		app.step();
		assertFalse(AppDriver.busy());
		assertEquals(page, app.current());
	}
}
