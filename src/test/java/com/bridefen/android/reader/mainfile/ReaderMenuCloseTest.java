/*
 * Opens the reader menu with a double tap at (160, 350) on book 101's page. It then double-taps
 * the menu window's root view at (160, 100) and checks the popup is no longer showing.
 */
package com.bridefen.android.reader.mainfile;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.PopupWindow;

import com.bridefen.android.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ReaderMenuCloseTest {

	@Test
	public void doubleTapOnTheMenuClosesIt() throws Exception {
		AppDriver app = new AppDriver();
		Reader reader = Book.open(app, 0, "101");
		app.doubleTap(reader.currentLayout, 160, 350);
		// The application's latest popup window is the menu the double tap just opened.
		PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(menu.isShowing());

		// On the menu's window, above its bar and panel.
		app.doubleTap(menu.getContentView().getRootView(), 160, 100);
		assertFalse(menu.isShowing());
	}
}
