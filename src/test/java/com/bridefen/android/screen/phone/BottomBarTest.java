/*
 * Checks that the shelf, download and account tabs each open their own screen, and that the home
 * tab brings back the channel page between them.
 */
package com.bridefen.android.screen.phone;

import com.bridefen.android.AppDriver;
import com.bridefen.android.screen.GalleryFlow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BottomBarTest {

	/**
	 * Waits for the cover flow and a channel name before returning, so the next tab is tapped from
	 * a fully loaded channel page.
	 */
	private static void home(AppDriver app) {
		Account.tab(app, Account.TAB_HOME);
		app.reach(ChannelPage.class, 5000);
		app.until("the cover flow", 10000, () -> app.find(GalleryFlow.class) != null);
		app.see("经济要闻", 2000);
	}

	@Test
	public void eachTabOpensItsScreenAndHomeComesBack() throws Exception {
		AppDriver app = new AppDriver();
		Store.channels(app);
		Account.tab(app, Account.TAB_SHELF);
		app.reach(BookShelfPage.class, 5000);
		app.see("您还没有下载任何内容...", 2000);
		home(app);
		Account.tab(app, Account.TAB_DOWNLOAD);
		app.reach(DownLoadPage.class, 5000);
		app.see("当前没有下载任务", 2000);
		home(app);
		Account.tab(app, Account.TAB_ACCOUNT);
		app.reach(LoginPage.class, 5000);
		home(app);
	}
}
