/*
 * Walks a book through its seven pages, indices 0 to 6, with swipes and the right and left keys,
 * and through the special page's sub-pages with vertical swipes. Each stop waits for the page's
 * title and checks for a 1280x800 background among its bitmaps; those backgrounds are written as
 * large opaque images before the book opens. Past either end the index stays put and toast1 or
 * toast2 shows.
 */
package com.bridefen.android.reader.mainfile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import com.bridefen.android.AppDriver;
import com.bridefen.android.model.StoragePaths;
import com.bridefen.android.screen.phone.BookShelfPage;
import com.bridefen.android.screen.phone.Shelf;
import com.bridefen.android.screen.phone.zgjjzk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.awt.image.BufferedImage;
import java.io.File;
import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class ReaderTurnTest {

	/** Swipes across the page's free area; flings closer than half a second apart are dropped. */
	private static void swipe(AppDriver app, Reader reader, float x1, float y1, float x2, float y2) throws Exception {
		Thread.sleep(550);
		app.swipe(reader.currentLayout, x1, y1, x2, y2);
	}

	private static void on(AppDriver app, Reader reader, String text) {
		Book.shows(app, reader);
		app.see(text, 3000);
		// The message is the list of bitmap sizes, so a failure shows which backgrounds the page
		// did decode.
		assertTrue(Book.bitmaps(reader.currentLayout).toString(), Book.bitmaps(reader.currentLayout).contains("1280x800"));
	}

	@Test
	public void swipesAndDpadTurnPagesAndVerticalFlingsMoveThroughSubPages() throws Exception {
		AppDriver app = new AppDriver();
		BookShelfPage shelf = Shelf.withBooks(app, 0);
		// Full-size opaque backgrounds: two of them do not fit the image cache together.
		for (String name : new String[] { "bg1.png", "bg2.png", "bg3.png" }) {
			ImageIO.write(new BufferedImage(1280, 800, BufferedImage.TYPE_INT_RGB), "png",
					new File(StoragePaths.hiddenShelfDir + "101/" + name));
		}
		Reader reader = Shelf.open(app, shelf, "101");
		on(app, reader, "封面：本周经济要闻");
		app.newToast();
		// A right-to-left swipe turns forward, from the cover to page 1.
		swipe(app, reader, 280, 350, 40, 350);
		on(app, reader, "要闻：市场综述");
		app.key(KeyEvent.KEYCODE_DPAD_RIGHT);
		on(app, reader, "专题：向上滑动阅读专题文章");
		for (String title : new String[] { "图片", "文字", "影音", "图集" }) {
			app.key(KeyEvent.KEYCODE_DPAD_RIGHT);
			on(app, reader, title);
		}
		app.newToast();
		app.key(KeyEvent.KEYCODE_DPAD_RIGHT);
		// Right from the last page, index 6, the index does not change and toast2 is the new
		// toast.
		assertEquals(reader.getString(R.string.toast2), app.newToast());
		assertEquals(6, reader.getPageIndex());
		// Four left keys from index 6 come back to index 2, the special page.
		for (int i = 0; i < 4; i++) {
			app.key(KeyEvent.KEYCODE_DPAD_LEFT);
		}
		on(app, reader, "专题：向上滑动阅读专题文章");

		// Upward swipes move into the sub-pages 专题一 then 专题二, and downward swipes step back out to
		// the special page itself.
		swipe(app, reader, 160, 420, 160, 120);
		on(app, reader, "专题一：消费市场回暖");
		swipe(app, reader, 160, 420, 160, 120);
		on(app, reader, "专题二：制造业投资");
		swipe(app, reader, 160, 120, 160, 420);
		on(app, reader, "专题一：消费市场回暖");
		swipe(app, reader, 160, 120, 160, 420);
		on(app, reader, "专题：向上滑动阅读专题文章");

		app.key(KeyEvent.KEYCODE_DPAD_LEFT);
		on(app, reader, "要闻：市场综述");
		// Below the page's hotspot, which takes the touches on it.
		swipe(app, reader, 40, 420, 280, 420);
		on(app, reader, "封面：本周经济要闻");
		app.newToast();
		// A left-to-right swipe on the cover has no earlier page, so the index stays 0 and toast1
		// shows.
		swipe(app, reader, 40, 350, 280, 350);
		assertEquals(reader.getString(R.string.toast1), app.newToast());
		assertEquals(0, reader.getPageIndex());
	}
}
