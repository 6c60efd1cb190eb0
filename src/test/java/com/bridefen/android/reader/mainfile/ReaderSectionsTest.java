package com.bridefen.android.reader.mainfile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.bridefen.android.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ReaderSectionsTest {

	/** Page points are scaled and offset into the layout, as LayoutItem.createParams does. */
	private static float x(Reader reader, int x) {
		return reader.bookManager.getLeft() + x * reader.bookManager.getScale();
	}

	private static float y(Reader reader, int y) {
		return reader.bookManager.getTop() + y * reader.bookManager.getScale();
	}

	/** Swipes across the page from one page point to another. */
	private static void swipe(AppDriver app, Reader reader, int x1, int y1, int x2, int y2) {
		app.swipe(reader.currentLayout, x(reader, x1), y(reader, y1), x(reader, x2), y(reader, y2));
	}

	/** Taps the page at a page point. */
	private static void tap(AppDriver app, Reader reader, int x, int y) {
		long down = SystemClock.uptimeMillis();
		reader.currentLayout.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x(reader, x), y(reader, y), 0));
		reader.currentLayout.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x(reader, x), y(reader, y), 0));
		app.step();
	}

	/** Which of the texts the page shows. */
	private static List<String> shown(AppDriver app, String... texts) {
		List<String> shown = new ArrayList<>();
		for (String text : texts) {
			if (app.screen().contains(text)) {
				shown.add(text);
			}
		}
		return shown;
	}

	/** The size of the image each clickable group shows, in page order. */
	private static List<String> groupImages(Reader reader) {
		List<String> sizes = new ArrayList<>();
		for (int i = 0; i < reader.currentLayout.getChildCount(); i++) {
			if (reader.currentLayout.getChildAt(i).getClass() == ImageView.class
					&& reader.currentLayout.getChildAt(i).hasOnClickListeners()) {
				sizes.addAll(Book.bitmaps(reader.currentLayout.getChildAt(i)));
			}
		}
		return sizes;
	}

	@Test
	public void slipGroupsFlingInTheirAreaAndClickGroupsShowTheChosenOneOrEach() throws Exception {
		AppDriver app = new AppDriver();
		Reader reader = Book.open(app, 0, "101");
		Book.turnTo(app, reader, 6, "图集");
		String[] slips = { "滑动一：春季新品", "滑动二：夏日清凉", "滑动三：秋冬暖色" };
		String[] ups = { "上滑一：室内", "上滑二：户外" };
		String[] clicks = { "单选一：红色款", "单选二：蓝色款", "多选一：围巾", "多选二：手套" };

		// Each slip section shows its first group; the click sections show their groups unselected.
		assertEquals(Collections.singletonList(slips[0]), shown(app, slips));
		assertEquals(Collections.singletonList(ups[0]), shown(app, ups));
		assertTrue(Book.bitmaps(reader.currentLayout).containsAll(Arrays.asList("60x40", "40x30")));
		assertEquals(Collections.emptyList(), shown(app, clicks));
		assertEquals(Collections.nCopies(4, "51x21"), groupImages(reader));

		// A fling to the left in the horizontal section moves to its next group, and stays on the
		// last; the page does not turn.
		swipe(app, reader, 280, 130, 60, 130);
		assertEquals(Collections.singletonList(slips[1]), shown(app, slips));
		assertTrue(Book.bitmaps(reader.currentLayout).contains("61x41"));
		assertFalse(Book.bitmaps(reader.currentLayout).contains("60x40"));
		swipe(app, reader, 280, 130, 60, 130);
		swipe(app, reader, 280, 130, 60, 130);
		assertEquals(Collections.singletonList(slips[2]), shown(app, slips));
		assertEquals(6, reader.getPageIndex());
		// A vertical fling does nothing there; a fling to the right goes back, and stays on the first.
		swipe(app, reader, 160, 175, 160, 95);
		assertEquals(Collections.singletonList(slips[2]), shown(app, slips));
		swipe(app, reader, 60, 130, 280, 130);
		assertEquals(Collections.singletonList(slips[1]), shown(app, slips));
		swipe(app, reader, 60, 130, 280, 130);
		swipe(app, reader, 60, 130, 280, 130);
		assertEquals(Collections.singletonList(slips[0]), shown(app, slips));

		// The vertical section moves on with an upward fling and back with a downward one; a
		// horizontal fling does nothing there.
		swipe(app, reader, 280, 235, 60, 235);
		assertEquals(Collections.singletonList(ups[0]), shown(app, ups));
		swipe(app, reader, 160, 275, 160, 195);
		assertEquals(Collections.singletonList(ups[1]), shown(app, ups));
		assertTrue(Book.bitmaps(reader.currentLayout).contains("41x31"));
		assertFalse(Book.bitmaps(reader.currentLayout).contains("40x30"));
		swipe(app, reader, 160, 195, 160, 275);
		assertEquals(Collections.singletonList(ups[0]), shown(app, ups));
		assertEquals(Collections.singletonList(slips[0]), shown(app, slips));
		assertEquals(6, reader.getPageIndex());

		// Single choice: the tapped group shows its text and selected image, the other neither.
		tap(app, reader, 50, 305);
		assertEquals(Collections.singletonList(clicks[0]), shown(app, clicks));
		tap(app, reader, 130, 305);
		assertEquals(Collections.singletonList(clicks[1]), shown(app, clicks));
		assertEquals(Arrays.asList("51x21", "50x20", "51x21", "51x21"), groupImages(reader));
		// Tapping the chosen group again keeps it.
		tap(app, reader, 130, 305);
		assertEquals(Collections.singletonList(clicks[1]), shown(app, clicks));

		// Multiple choice: each group toggles by itself.
		tap(app, reader, 50, 395);
		tap(app, reader, 200, 395);
		assertEquals(Arrays.asList(clicks[1], clicks[2], clicks[3]), shown(app, clicks));
		assertEquals(Arrays.asList("51x21", "50x20", "50x20", "50x20"), groupImages(reader));
		tap(app, reader, 50, 395);
		assertEquals(Arrays.asList(clicks[1], clicks[3]), shown(app, clicks));
		assertEquals(Arrays.asList("51x21", "50x20", "51x21", "50x20"), groupImages(reader));
		assertTrue(app.screen().contains("图集"));
	}
}
