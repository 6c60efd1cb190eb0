/*
 * Checks that the start logs in anonymously and shows the three channels in the cover flow. A
 * second check confirms that the channel page reopened before the start shows no dialog.
 */
package com.bridefen.android.screen.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.bridefen.android.AppDriver;
import com.bridefen.android.network.ServerClient;
import com.bridefen.android.screen.GalleryFlow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChannelsTest {

	@Test
	public void startLogsInAnonymouslyAndShowsTheChannels() throws Exception {
		AppDriver app = new AppDriver();
		Store.channels(app);
		// The anonymous login gives an id beginning with A.
		assertTrue(ServerClient.userId.startsWith("A"));
		assertEquals(3, app.find(GalleryFlow.class).getAdapter().getCount());
		app.see("经济要闻", 5000);
	}

	@Test
	public void channelsReopenedBeforeTheStartGoToTheStartWithoutLoading() {
		Store.reopenedBeforeTheStart(ChannelPage.class, null);
		// No dialog means no loading was started.
		assertNull(AppDriver.dialog());
	}
}
