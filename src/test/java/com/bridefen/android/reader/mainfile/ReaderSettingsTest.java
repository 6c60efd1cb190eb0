/*
 * Checks that the menu key opens the settings, and that choosing 大号字体 there makes the reader's
 * page and a popup opened later use 24sp text instead of 16sp.
 */
package com.bridefen.android.reader.mainfile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.widget.AbsoluteLayout;
import android.widget.TextView;

import com.bridefen.android.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReaderSettingsTest {

	/**
	 * Divides the pixel text size by the scaled density to get sp, so the asserts compare 16 and
	 * 24 whatever the display density is.
	 */
	private static float sp(TextView view) {
		return view.getTextSize() / view.getResources().getDisplayMetrics().scaledDensity;
	}

	@Test
	public void menuKeyOpensSettingsWhoseFontSizeTheTextsThenUse() throws Exception {
		AppDriver app = new AppDriver();
		Reader reader = Book.open(app, 0, "101");
		assertEquals(16f, sp(Book.text(reader.currentLayout, "本刊导读")), 0.01f);
		AbsoluteLayout page = reader.currentLayout;

		app.key(KeyEvent.KEYCODE_MENU);
		app.reach(ConfigActivity.class, 5000);
		app.see("大号字体", 2000);
		app.tap("大号字体");
		app.tap("返回");
		app.reach(Reader.class, 5000);
		Book.shows(app, reader);
		// The page must be a new layout object, built again after the settings closed, not the one
		// shown before.
		assertTrue(reader.currentLayout != page);
		assertEquals(24f, sp(Book.text(reader.currentLayout, "本刊导读")), 0.01f);

		// The next page's hotspot opens its text in a popup, in the chosen size.
		app.key(KeyEvent.KEYCODE_DPAD_RIGHT);
		Book.shows(app, reader);
		Book.tapHotspot(app, reader, 0);
		TextView story = Book.text(Book.popup(), "全文");
		assertEquals(24f, sp(story), 0.01f);
	}
}
