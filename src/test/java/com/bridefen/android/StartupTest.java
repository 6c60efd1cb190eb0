/*
 * Launches the app with no content server running and follows it from the splash, through the init
 * screen and its initializing text, to the channel page. With no channels received, the test
 * checks that the cover flow ends up holding no covers and that the screen shows the app's title.
 */
package com.bridefen.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bridefen.android.screen.InitScreen;
import com.bridefen.android.screen.RootScreen;
import com.bridefen.android.screen.phone.ChannelPage;
import com.bridefen.android.screen.phone.zgjjzk.Init;
import com.bridefen.android.screen.phone.zgjjzk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartupTest {

	@Test
	public void launchShowsSplashThenChannelsWhenNoServerAnswers() {
		AppDriver app = new AppDriver();
		// launch returns the first activity, which must already be finishing once it hands off.
		// The init step's counter reads 1, so it ran once during launch.
		assertTrue(app.launch().isFinishing());
		assertEquals(1, Init.initialized);
		app.reach(InitScreen.class, 5000);
		app.see("正在初始化", 5000);
		// The long limit leaves room for the start's requests, which get no answer, before the
		// channel page appears.
		ChannelPage page = app.reach(ChannelPage.class, 30000);
		// No channel came, so the cover flow holds no covers, under the app's title.
		app.until("the cover flow", 5000, () -> RootScreen.pageBitmaps != null);
		// pageBitmaps is filled after the page shows, so it is polled until it is non-null. With
		// no channels it ends as an empty array, not null.
		assertEquals(0, RootScreen.pageBitmaps.length);
		assertTrue(app.screen().contains(page.getString(R.string.app_name)));
	}
}
