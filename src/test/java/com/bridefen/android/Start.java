package com.bridefen.android;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.ContentServer;

/**
 * The app's start (not a test): starts the stand-in content server, launches Init under Robolectric as the launcher does, follows each
 * activity the app starts, and prints its class and the texts its screen shows, until the app
 * has been idle for a few seconds. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() throws Exception {
		ContentServer.start();
		AppDriver app = new AppDriver();
		Activity shown = app.launch();
		System.out.println("== " + shown.getClass().getName());
		String printed = null;
		long changed = System.currentTimeMillis();
		while (System.currentTimeMillis() - changed < (AppDriver.busy() ? 60000 : 4000)) {
			app.step();
			String toast = app.newToast();
			if (toast != null) {
				System.out.println("  toast: " + toast);
			}
			if (app.current() != shown) {
				shown = app.current();
				printed = null;
				System.out.println("== " + shown.getClass().getName());
			}
			String screen = app.screen();
			if (!screen.equals(printed)) {
				printed = screen;
				changed = System.currentTimeMillis();
				System.out.println("  " + screen.replace("\n", "\n  "));
			}
		}
	}
}
