/*
 * Opens the help entry of the menu tab from the channel page and checks that the help page's
 * WebView last loaded the URL held in the helpWeb string resource.
 */
package com.bridefen.android.screen.phone;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.bridefen.android.AppDriver;
import com.bridefen.android.screen.phone.zgjjzk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HelpMenuTest {

	@Test
	public void menuHelpOpensTheHelpPage() throws Exception {
		AppDriver app = new AppDriver();
		Store.channels(app);
		Account.tab(app, Account.TAB_MENU);
		app.tap("帮助");
		HelpPage help = app.reach(HelpPage.class, 5000);
		app.see("帮助", 2000);
		assertEquals(help.getString(R.string.helpWeb), shadowOf(app.find(WebView.class)).getLastLoadedUrl());
	}
}
