package com.bridefen.android.reader.mainfile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.bridefen.android.AppDriver;
import com.bridefen.android.reader.widget.GifView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ReaderImagesTest {

	/** The image view in the tree that shows a bitmap of this size, or null. */
	private static ImageView image(View root, String size) {
		if (root instanceof ImageView && ((ImageView) root).getDrawable() instanceof BitmapDrawable) {
			Bitmap b = ((BitmapDrawable) ((ImageView) root).getDrawable()).getBitmap();
			if ((b.getWidth() + "x" + b.getHeight()).equals(size)) {
				return (ImageView) root;
			}
		}
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			ImageView found = image(((ViewGroup) root).getChildAt(i), size);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** A finger down and up at the point, in the view's coordinates. */
	private static void tap(AppDriver app, View view, float x, float y) {
		long down = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0));
		app.step();
	}

	private static PopupWindow window() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	@Test
	public void imagesAnimatePanAndOpenZoomPopupAndOverlay() throws Exception {
		AppDriver app = new AppDriver();
		Reader reader = Book.open(app, 0, "101");
		Book.turnTo(app, reader, 3, "图片");

		// The slide comes in from the top, the GIF fades in and draws its first frame.
		assertTrue(shadowOf(image(reader.currentLayout, "120x90")).getAnimations().get(0) instanceof TranslateAnimation);
		GifView gif = AppDriver.first(reader.currentLayout, GifView.class);
		assertTrue(shadowOf(gif).getAnimations().get(0) instanceof AlphaAnimation);
		List<Bitmap> drawn = new ArrayList<>();
		gif.draw(new Canvas() {
			@Override
			public void drawBitmap(Bitmap bitmap, Rect src, Rect dst, Paint paint) {
				drawn.add(bitmap);
			}
		});
		assertEquals(0xffe67e22, drawn.get(0).getPixel(50, 50));

		// The large image pans by drag inside its window.
		ImageView map = image(reader.currentLayout, "400x300");
		app.swipe(map, 200, 60, 150, 60);
		float[] values = new float[9];
		map.getImageMatrix().getValues(values);
		assertEquals(-50f, values[Matrix.MTRANS_X], 0.5f);

		// The zoom popup: a tap on the image, a tap beside it, and Back each close it.
		Book.tapHotspot(app, reader, 0);
		tap(app, image(Book.popup(), "200x150"), 10, 10);
		assertFalse(window().isShowing());
		Book.tapHotspot(app, reader, 0);
		tap(app, Book.popup(), 5, 5);
		assertFalse(window().isShowing());
		Book.tapHotspot(app, reader, 0);
		View popupWindow = Book.popup().getRootView();
		popupWindow.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		popupWindow.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertFalse(window().isShowing());

		// The overlay in the focus area; a tap removes it.
		Book.tapHotspot(app, reader, 1);
		ImageView card = image(reader.currentLayout, "150x110");
		tap(app, card, 10, 10);
		assertNull(image(reader.currentLayout, "150x110"));
	}
}
