package com.bridefen.android.reader.mainfile;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.view.View;
import android.webkit.WebView;

import com.bridefen.android.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ReaderTextsTest {

	@Test
	public void textOpensScrollingPopupAndHtmlOverlayAndTapsCloseThem() throws Exception {
		AppDriver app = new AppDriver();
		Reader reader = Book.open(app, 1, "102");
		Book.turnTo(app, reader, 4, "文字");

		// The text file in a scrolling popup; a tap on it closes it.
		Book.tapHotspot(app, reader, 0);
		View text = Book.text(Book.popup(), "短文：春风又绿江南岸");
		assertNotNull(text);
		app.touch(text, 10, 10);
		assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());

		// The html file in a web view in the focus area; a tap closes it.
		Book.tapHotspot(app, reader, 1);
		WebView web = AppDriver.first(reader.currentLayout, WebView.class);
		String page = shadowOf(web).getLastLoadData().data;
		// The web view reads its data as %-escaped, as a data URL is.
		assertTrue(page, Uri.decode(page).startsWith("<html><head><meta charset=\"utf-8\"/></head><body>\n<h3>网页故事</h3>"));
		app.touch(web, 10, 10);
		assertNull(AppDriver.first(reader.currentLayout, WebView.class));
	}
}
