/*
 * Opens encrypted book 102 and uses the reader's double-tap menu, reopening it for each action.
 * The music button toggles the book's music off and on. Dragging the seek bar to its end jumps to
 * page index 6. Help shows its screen and rebuilds the page on return. The catalog moves to the
 * page whose id is "title", and a tap goes back. Exit asks for confirmation, then returns to the
 * shelf with both temp folders emptied.
 */
package com.bridefen.android.reader.mainfile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.SeekBar;

import com.bridefen.android.AppDriver;
import com.bridefen.android.model.StoragePaths;
import com.bridefen.android.screen.phone.BookShelfPage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ReaderMenuTest {

	/** Double-taps the page and returns the menu's panel. */
	private static ViewGroup menu(AppDriver app, Reader reader) {
		// Each section calls this afresh, so every action starts from a newly opened menu.
		app.doubleTap(reader.currentLayout, 160, 350);
		android.widget.PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		return (ViewGroup) popup.getContentView();
	}

	/** The menu's buttons in order: catalog, music, help, exit. */
	private static List<Button> buttons(ViewGroup menu) {
		List<Button> buttons = new ArrayList<>();
		for (int i = 0; i < menu.getChildCount(); i++) {
			if (menu.getChildAt(i) instanceof Button) {
				buttons.add((Button) menu.getChildAt(i));
			}
		}
		return buttons;
	}

	@Test
	public void menuOpensCatalogJumpsTogglesMusicShowsHelpAndExits() throws Exception {
		AppDriver app = new AppDriver();
		Reader reader = Book.open(app, 1, "102");

		// Music: off, then on again.
		assertTrue(Reader.mediaHolder.player.isPlaying());
		// The same button object is clicked twice, so each click flips the shared player's state.
		Button music = buttons(menu(app, reader)).get(1);
		music.performClick();
		assertFalse(Reader.mediaHolder.player.isPlaying());
		music.performClick();
		assertTrue(Reader.mediaHolder.player.isPlaying());

		// Seek bar: dragged to its end, the last page.
		SeekBar seek = AppDriver.first(menu(app, reader), SeekBar.class);
		app.until("the seek bar's layout", 2000, () -> seek.getWidth() > 0);
		long down = SystemClock.uptimeMillis();
		float y = seek.getHeight() / 2f;
		// The drag goes from x=1 to width-1 so the thumb reaches the bar's maximum. Index 6 is
		// then the seventh page, the last one.
		seek.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 1, y, 0));
		seek.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_MOVE, seek.getWidth() - 1, y, 0));
		seek.dispatchTouchEvent(MotionEvent.obtain(down, down + 100, MotionEvent.ACTION_UP, seek.getWidth() - 1, y, 0));
		Book.shows(app, reader);
		assertEquals(6, reader.getPageIndex());
		app.see("图集", 2000);

		// Help: the help screen, and the page rebuilt on its return.
		AbsoluteLayout page = reader.currentLayout;
		buttons(menu(app, reader)).get(2).performClick();
		app.reach(MagazineHelp.class, 5000);
		app.tap("返回");
		app.reach(Reader.class, 5000);
		Book.shows(app, reader);
		assertTrue(reader.currentLayout != page);
		app.see("图集", 2000);

		// Catalog: the page whose id is "title"; a tap on it goes back.
		buttons(menu(app, reader)).get(0).performClick();
		Book.shows(app, reader);
		app.see("目录", 2000);
		assertEquals("title", reader.currentPageId);
		// A click on the whole catalog layout returns to the page it was opened from.
		reader.currentLayout.performClick();
		Book.shows(app, reader);
		app.see("图集", 2000);

		// Exit: asks, then goes to the shelf without the decrypted files.
		assertTrue(new File(Reader.tempDir + "bg2.png").exists());
		buttons(menu(app, reader)).get(3).performClick();
		app.see("确定要退出阅读吗？", 2000);
		app.tap("确定");
		app.reach(BookShelfPage.class, 5000);
		assertEquals(0, new File(StoragePaths.tempDir).list().length);
		assertEquals(0, new File(Reader.tempDir).list().length);
	}
}
