package com.bridefen.android.reader.mainfile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;

import com.bridefen.android.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ReaderLinkTest {

	private static final String HELP = "http://localhost:18080/help.html";

	/** The page's i-th hotspot button (the video's play button is the first). */
	private static View hotspot(Reader reader, int index) {
		for (int i = 0; i < reader.currentLayout.getChildCount(); i++) {
			View child = reader.currentLayout.getChildAt(i);
			if (child instanceof ImageButton && child.hasOnClickListeners() && index-- == 0) {
				return child;
			}
		}
		throw new AssertionError("no hotspot");
	}

	@Test
	public void linkOpensTheBrowserAndLinkWithAreaShowsTheUrlInThePage() throws Exception {
		AppDriver app = new AppDriver();
		Reader reader = Book.open(app, 0, "101");
		Book.turnTo(app, reader, 5, "影音");

		// Without an area: the browser is asked to view the URL.
		hotspot(reader, 1).performClick();
		Intent view = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(Uri.parse(HELP), view.getData());

		// With an area: a web view in the page loads it, and a tap closes it.
		Book.tapHotspot(app, reader, 2);
		WebView web = app.find(WebView.class);
		assertEquals(HELP, shadowOf(web).getLastLoadedUrl());
		app.touch(web, 10, 10);
		assertNull(app.find(WebView.class));
		Book.tapHotspot(app, reader, 2);
		assertEquals(HELP, shadowOf(app.find(WebView.class)).getLastLoadedUrl());
	}
}
