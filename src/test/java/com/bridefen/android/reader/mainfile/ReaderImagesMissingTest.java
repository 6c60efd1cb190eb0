/*
 * Opens book 101, deletes the slide and zoom images from its unpacked folder, then turns to the
 * image page. The page must still build: its other images and the GIF view stay, and the slide's
 * view is left empty. A tap on the zoom hotspot must open no popup and leave the page showing.
 */
package com.bridefen.android.reader.mainfile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bridefen.android.AppDriver;
import com.bridefen.android.model.StoragePaths;
import com.bridefen.android.reader.widget.GifView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ReaderImagesMissingTest {

	/** The bitmap sizes the page's image views show, "none" for an image view left empty. */
	private static List<String> images(ViewGroup page) {
		// Only direct children with a drawable are counted. A BitmapDrawable whose bitmap is null
		// is listed as "none", so the empty slide view keeps its place in the order.
		List<String> sizes = new ArrayList<>();
		for (int i = 0; i < page.getChildCount(); i++) {
			if (page.getChildAt(i) instanceof ImageView && ((ImageView) page.getChildAt(i)).getDrawable() != null) {
				Bitmap b = ((BitmapDrawable) ((ImageView) page.getChildAt(i)).getDrawable()).getBitmap();
				sizes.add(b == null ? "none" : b.getWidth() + "x" + b.getHeight());
			}
		}
		return sizes;
	}

	@Test
	public void pageWithMissingImagesShowsTheRestAndTheirHotspotDoesNothing() throws Exception {
		AppDriver app = new AppDriver();
		Reader reader = Book.open(app, 0, "101");
		// The slide and the zoom popup's image are gone from the unpacked book.
		assertTrue(new File(StoragePaths.hiddenShelfDir + "101/p4-slide.png").delete());
		assertTrue(new File(StoragePaths.hiddenShelfDir + "101/p4-zoom.png").delete());
		Book.turnTo(app, reader, 3, "点击看大图");
		// The expected list is the 64x96 image, the empty slide as "none", and the 400x300 large
		// image in page order.
		assertEquals(Arrays.asList("64x96", "none", "400x300"), images(reader.currentLayout));
		assertTrue(AppDriver.first(reader.currentLayout, GifView.class) != null);

		// Its hotspot takes the tap and opens nothing.
		long down = SystemClock.uptimeMillis();
		// Page coordinates (60, 360) are turned into layout points with the book manager's scale
		// and left/top offset. For example, a scale of 2 and a left of 10 give x = 130.
		float x = 60 * reader.bookManager.getScale() + reader.bookManager.getLeft();
		float y = 360 * reader.bookManager.getScale() + reader.bookManager.getTop();
		reader.currentLayout.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
		reader.currentLayout.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0));
		app.step();
		// Null means no popup window was created at all, not just one that was dismissed.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
		app.see("图片", 1000);
	}
}
