package com.bridefen.android.screen.phone;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.EditText;

import com.bridefen.android.AppDriver;
import com.bridefen.android.screen.BottomBar;
import com.bridefen.android.screen.phone.zgjjzk.R;

/** Steps through the account pages as a user does, from the bottom bar's account tab. */
final class Account {
	static final int TAB_HOME = 0, TAB_SHELF = 1, TAB_DOWNLOAD = 2, TAB_ACCOUNT = 3, TAB_MENU = 4;

	/** Taps the bottom bar's button at the index (the TAB_ constants). */
	static void tab(AppDriver app, int index) {
		((ViewGroup) app.find(BottomBar.class).getChildAt(0)).getChildAt(index).performClick();
	}

	static void type(Activity page, int id, String text) {
		((EditText) page.findViewById(id)).setText(text);
	}

	/** From the channels, opens the login page through the account tab. */
	static LoginPage loginPage(AppDriver app) throws Exception {
		Store.channels(app);
		tab(app, TAB_ACCOUNT);
		return app.reach(LoginPage.class, 5000);
	}

	/** Fills in the login page and taps its login button. */
	static void logIn(AppDriver app, LoginPage page, String name, String password) {
		type(page, R.id.edit_Name, name);
		type(page, R.id.edit_Password, password);
		page.findViewById(R.id.login_But).performClick();
		app.until("the login to end", 10000, () -> !AppDriver.busy());
	}

	/** From the login page, opens the register page and submits the form. */
	static RegisterPage register(AppDriver app, String name, String password, String confirm, String email)
			throws Exception {
		loginPage(app).findViewById(R.id.register_But).performClick();
		RegisterPage page = app.reach(RegisterPage.class, 5000);
		submit(page, name, password, confirm, email);
		return page;
	}

	static void submit(RegisterPage page, String name, String password, String confirm, String email) {
		type(page, R.id.edit_New_Name, name);
		type(page, R.id.edit_New_Password1, password);
		type(page, R.id.edit_New_Password2, confirm);
		type(page, R.id.edit_New_Email, email);
		page.findViewById(R.id.register_But).performClick();
	}

	/** Logs in as reader, opens the change password page and submits the passwords. */
	static ChangePasswordPage changePassword(AppDriver app, String old, String password) throws Exception {
		loggedIn(app, "reader", "123456").findViewById(R.id.change_password_But).performClick();
		ChangePasswordPage page = app.reach(ChangePasswordPage.class, 5000);
		app.newToast();
		type(page, R.id.edit_Old_Password, old);
		type(page, R.id.edit_Password1_New, password);
		type(page, R.id.edit_Password2_New, password);
		page.findViewById(R.id.confirm_But).performClick();
		return page;
	}

	/** Logs in from the start and waits for the account page. */
	static AccountPage loggedIn(AppDriver app, String name, String password) throws Exception {
		logIn(app, loginPage(app), name, password);
		return app.reach(AccountPage.class, 5000);
	}
}
