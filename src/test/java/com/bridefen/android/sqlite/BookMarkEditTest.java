/*
 * Tests the bookmark editor against its SQLite table. A screen started without extras inserts a
 * row, and one started with title, body and _id extras updates that row. An _id that names no row
 * changes nothing. Helpers start the screen, find its visible views by position, save through
 * them, and read the table back as text, checking the format of each created time.
 */
package com.bridefen.android.sqlite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BookMarkEditTest {

	/** Starts the screen as its extras say; null extras start a new bookmark. */
	private static BookMarkEdit start(String title, String body, Long id) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), BookMarkEdit.class);
		// When id is null, the title and body arguments are ignored.
		if (id != null) {
			intent.putExtra("title", title).putExtra("body", body).putExtra("_id", id.longValue());
		}
		return Robolectric.buildActivity(BookMarkEdit.class, intent).setup().get();
	}

	/** The views the screen shows, top to bottom. */
	private static List<View> shown(Activity activity) {
		ViewGroup content = activity.findViewById(android.R.id.content);
		List<View> views = new ArrayList<>();
		// The layout is the first child of the content frame, and only its direct children are
		// examined.
		ViewGroup layout = (ViewGroup) content.getChildAt(0);
		for (int i = 0; i < layout.getChildCount(); i++) {
			// Hidden children are skipped, so the positions that save uses count visible views
			// only.
			if (layout.getChildAt(i).isShown()) {
				views.add(layout.getChildAt(i));
			}
		}
		return views;
	}

	/** Types the title and body and taps save; the screen closes with RESULT_OK. */
	private static void save(BookMarkEdit activity, String title, String body) {
		// save relies on the order the new-bookmark test checks: title field, body field, then the
		// button.
		List<View> views = shown(activity);
		((EditText) views.get(0)).setText(title);
		((EditText) views.get(1)).setText(body);
		((Button) views.get(2)).performClick();
		assertTrue(activity.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
	}

	/** The rows of the bookmark table as "_id title body", and each has its save time. */
	private static List<String> rows() {
		List<String> rows = new ArrayList<>();
		try (Cursor cursor = new BookMarkDbHelper(RuntimeEnvironment.getApplication()).getReadableDatabase()
				.rawQuery("select _id, title, body, created from bookmark order by _id", null)) {
			while (cursor.moveToNext()) {
				rows.add(cursor.getLong(0) + " " + cursor.getString(1) + " " + cursor.getString(2));
				// Each created value must be digits for year, month, day, hour and minute, each
				// followed by its unit character.
				assertTrue(cursor.getString(3).matches("\\d+年\\d+月\\d+日\\d+时\\d+分"));
			}
		}
		return rows;
	}

	@Test
	public void savingANewBookmarkAddsARowAndSavingWithItsIdUpdatesThatRow() {
		BookMarkEdit edit = start(null, null, null);
		List<View> views = shown(edit);
		// Exactly two text fields and one button are visible, which is the layout save indexes
		// into.
		assertEquals(3, views.size());
		assertTrue(views.get(0) instanceof EditText && views.get(1) instanceof EditText && views.get(2) instanceof Button);
		save(edit, "第3页", "本周经济要闻");
		// The first insert into the empty table gets _id 1.
		assertEquals(List.of("1 第3页 本周经济要闻"), rows());

		// An _id of 1 edits the row just inserted, and the fields come prefilled from the extras.
		edit = start("第3页", "本周经济要闻", 1L);
		views = shown(edit);
		assertEquals("第3页", ((EditText) views.get(0)).getText().toString());
		assertEquals("本周经济要闻", ((EditText) views.get(1)).getText().toString());
		save(edit, "第4页", "市场综述");
		// Still one row, so saving with an id updated the row instead of inserting a new one.
		assertEquals(List.of("1 第4页 市场综述"), rows());

		// An id that names no row changes nothing and adds nothing.
		save(start("第9页", "已删除", 9L), "第9页", "改过");
		assertEquals(List.of("1 第4页 市场综述"), rows());
	}
}
