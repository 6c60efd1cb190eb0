package com.bridefen.android.reader.mainfile;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridefen.android.AppDriver;
import com.bridefen.android.screen.phone.Shelf;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Opens the sample books in the reader as a user does, and reads what a page shows. */
public final class Book {

	/** Downloads the book (the first channel's row) through the store and opens it from the shelf. */
	public static Reader open(AppDriver app, int row, String packageId) throws Exception {
		Reader reader = Shelf.open(app, Shelf.withBooks(app, row), packageId);
		shows(app, reader);
		return reader;
	}

	/** Runs the reader until its page, with the content it adds a moment later, is shown. */
	public static void shows(AppDriver app, Reader reader) {
		app.until("the page", 5000, () -> reader.currentLayout != null && reader.currentLayout.getParent() != null);
		// The content comes 400 ms after the page.
		for (int i = 0; i < 100; i++) {
			app.step();
		}
	}

	/** Turns the pages forward with the D-pad, and waits for the page showing the title. */
	public static void turnTo(AppDriver app, Reader reader, int pages, String title) {
		for (int i = 0; i < pages; i++) {
			app.key(KeyEvent.KEYCODE_DPAD_RIGHT);
			shows(app, reader);
		}
		app.see(title, 3000);
	}

	/** Taps the page's hotspot buttons: the transparent buttons of its focus areas, in order. */
	public static void tapHotspot(AppDriver app, Reader reader, int index) {
		List<View> hotspots = new ArrayList<>();
		for (int i = 0; i < reader.currentLayout.getChildCount(); i++) {
			View child = reader.currentLayout.getChildAt(i);
			if (child instanceof ImageButton && child.hasOnClickListeners()) {
				hotspots.add(child);
			}
		}
		hotspots.get(index).performClick();
		app.step();
	}

	/** What the last popup window shows. */
	public static View popup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
	}

	/** The first text view in the tree whose text starts so, or null. */
	public static TextView text(View root, String start) {
		if (root instanceof TextView && ((TextView) root).getText().toString().startsWith(start)) {
			return (TextView) root;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				TextView found = text(((ViewGroup) root).getChildAt(i), start);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** The sizes (width x height) of the bitmaps the page shows, as images or backgrounds. */
	public static List<String> bitmaps(View view) {
		List<String> sizes = new ArrayList<>();
		for (Drawable d : new Drawable[] { view.getBackground(),
				view instanceof ImageView ? ((ImageView) view).getDrawable() : null }) {
			if (d instanceof BitmapDrawable && view.getVisibility() == View.VISIBLE) {
				Bitmap b = ((BitmapDrawable) d).getBitmap();
				sizes.add(b.getWidth() + "x" + b.getHeight());
			}
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				sizes.addAll(bitmaps(((ViewGroup) view).getChildAt(i)));
			}
		}
		return sizes;
	}
}
