package com.bridefen.android;

import static org.junit.Assert.assertTrue;

import com.bridefen.android.screen.phone.ChannelPage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.ContentServer;

@RunWith(RobolectricTestRunner.class)
public class StartupRetryTest {

	@Test
	public void theStartWaitsForTheAccountOnOneRetryTimerThatEndsWithIt() throws Exception {
		ContentServer.start();
		AppDriver app = new AppDriver();
		app.launch();
		app.reach(ChannelPage.class, 20000);
		// Only the start's one-shot check keeps a timer thread; the retries' timer has ended.
		assertTrue(Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().startsWith("Timer-")).count() <= 1);
	}
}
