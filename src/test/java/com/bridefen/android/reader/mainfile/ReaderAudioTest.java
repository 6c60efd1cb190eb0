/*
 * Checks that audio hotspot 3 on book 101's media page plays the page's wav through the reader's
 * player and pauses the book-wide music held in Reader.mediaHolder.
 */
package com.bridefen.android.reader.mainfile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.widget.Button;

import com.bridefen.android.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class ReaderAudioTest {

	/** Double-taps a free part of the page and presses the menu's music button. */
	private static void music(AppDriver app, Reader reader) {
		// The double tap at (160, 450) opens the reader's menu popup. The loop counts Button
		// children, and buttons++ == 1 is true only for the second one, which is the one clicked.
		app.doubleTap(reader.currentLayout, 160, 450);
		ViewGroup menu = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		int buttons = 0;
		for (int i = 0; i < menu.getChildCount(); i++) {
			if (menu.getChildAt(i) instanceof Button && buttons++ == 1) {
				menu.getChildAt(i).performClick();
			}
		}
	}

	@Test
	public void audioHotspotPlaysItsClipAndPausesThePageMusic() throws Exception {
		AppDriver app = new AppDriver();
		Reader reader = Book.open(app, 0, "101");
		Book.turnTo(app, reader, 5, "影音");
		// The page's video paused the book's music; the user turns it on again.
		if (!Reader.mediaHolder.player.isPlaying()) {
			music(app, reader);
		}
		assertTrue(Reader.mediaHolder.player.isPlaying());

		Book.tapHotspot(app, reader, 3);
		assertTrue(reader.player.isPlaying());
		// Both sides go through DataSource.toDataSource, so the check compares the same form the
		// shadow player stores.
		assertEquals(DataSource.toDataSource(reader.getBookManager().getBookPath() + "p6-clip.wav"),
				shadowOf(reader.player).getDataSource());
		assertFalse(Reader.mediaHolder.player.isPlaying());
	}
}
