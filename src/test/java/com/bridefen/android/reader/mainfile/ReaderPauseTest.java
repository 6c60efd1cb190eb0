/*
 * Checks that music switched off from the reader's double-tap menu stays off while the settings
 * activity shows and after the user comes back. The shared player in Reader.mediaHolder is checked
 * at each step, and the page's own player has to stay idle.
 */
package com.bridefen.android.reader.mainfile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.Button;

import com.bridefen.android.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class ReaderPauseTest {

	@Test
	public void whatWasNotPlayingStaysStillWhileTheSettingsShowAndAfter() throws Exception {
		AppDriver app = new AppDriver();
		Reader reader = Book.open(app, 0, "101");
		Book.turnTo(app, reader, 1, "要闻：市场综述");
		// The user turns the book's music off with the menu's music button.
		assertTrue(Reader.mediaHolder.player.isPlaying());
		app.doubleTap(reader.currentLayout, 160, 450);
		ViewGroup menu = (ViewGroup) Book.popup();
		int buttons = 0;
		for (int i = 0; i < menu.getChildCount(); i++) {
			// The post-increment compares before counting, so only the second Button child of the
			// menu is clicked and the first one found is passed over.
			if (menu.getChildAt(i) instanceof Button && buttons++ == 1) {
				menu.getChildAt(i).performClick();
			}
		}
		assertFalse(Reader.mediaHolder.player.isPlaying());

		// The menu key leaves the reader for ConfigActivity, and the music has to be still off
		// both there and after 返回 brings the reader back.
		app.key(KeyEvent.KEYCODE_MENU);
		app.reach(ConfigActivity.class, 5000);
		assertFalse(Reader.mediaHolder.player.isPlaying());
		app.tap("返回");
		app.reach(Reader.class, 5000);
		assertFalse(Reader.mediaHolder.player.isPlaying());
		// The page's own player played nothing, so it is not started either.
		assertEquals(ShadowMediaPlayer.State.IDLE, shadowOf(reader.player).getState());
	}
}
