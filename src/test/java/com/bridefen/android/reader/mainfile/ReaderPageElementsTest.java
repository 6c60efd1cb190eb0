package com.bridefen.android.reader.mainfile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;
import android.widget.ImageView;

import com.bridefen.android.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ReaderPageElementsTest {

	/** The web views the page shows. */
	private static int webViews(Reader reader) {
		int count = 0;
		for (int i = 0; i < reader.currentLayout.getChildCount(); i++) {
			if (reader.currentLayout.getChildAt(i) instanceof WebView) {
				count++;
			}
		}
		return count;
	}

	/** Whether the reader's own player plays the book's file. */
	private static boolean plays(Reader reader, String file) {
		return reader.player.isPlaying() && DataSource.toDataSource(reader.getBookManager().getBookPath() + file)
				.equals(shadowOf(reader.player).getDataSource());
	}

	@Test
	public void subPageShowsItsElementsHtmOverlayAndGroupsWithTheirAudio() throws Exception {
		AppDriver app = new AppDriver();
		Reader reader = Book.open(app, 0, "101");
		Book.turnTo(app, reader, 2, "专题：向上滑动阅读专题文章");
		for (int i = 0; i < 3; i++) {
			Thread.sleep(550);
			app.swipe(reader.currentLayout, 160, 420, 160, 120);
			Book.shows(app, reader);
		}
		app.see("专题三：页面元素", 3000);

		// The texts after a group outside any section, and after an input with no attributes.
		assertTrue(app.screen().contains("组外文字"));
		assertTrue(app.screen().contains("表单后文字"));

		// The slip section's first group shows its html; the .htm overlay is a web view too.
		assertEquals(1, webViews(reader));
		Book.tapHotspot(app, reader, 0);
		assertEquals(2, webViews(reader));

		// A fling to the slip section's second group takes the first one's web view away and plays
		// the second one's audio, though the reader's player was never reset before.
		float left = reader.bookManager.getLeft();
		float top = reader.bookManager.getTop();
		float scale = reader.bookManager.getScale();
		app.swipe(reader.currentLayout, left + 280 * scale, top + 265 * scale, left + 60 * scale, top + 265 * scale);
		app.see("滑动二：背景音乐", 2000);
		assertEquals(1, webViews(reader));
		assertTrue(plays(reader, "bgm.wav"));

		// Once that clip has ended, the click group plays its own audio.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(11));
		assertFalse(reader.player.isPlaying());
		for (int i = 0; i < reader.currentLayout.getChildCount(); i++) {
			if (reader.currentLayout.getChildAt(i).getClass() == ImageView.class
					&& reader.currentLayout.getChildAt(i).hasOnClickListeners()) {
				reader.currentLayout.getChildAt(i).performClick();
				break;
			}
		}
		app.step();
		assertTrue(plays(reader, "p6-clip.wav"));
	}
}
