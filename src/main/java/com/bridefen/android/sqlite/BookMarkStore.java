/*
 * Writes bookmark rows through the database that open obtains from BookMarkDbHelper. open must run
 * first, because insert and update use that field directly. Both methods stamp the row with the
 * current local time as text.
 */
package com.bridefen.android.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.Calendar;

public final class BookMarkStore {
	private final Context context;
	private BookMarkDbHelper dbHelper;
	private SQLiteDatabase database;
	public BookMarkStore(Context context) {
		this.context = context;
	}
	public final long insert(String bookMarkTitle, String bookMarkBody) {
		ContentValues values = new ContentValues();
		values.put("title", bookMarkTitle);
		values.put("body", bookMarkBody);
		// The stamp joins year, month, day, hour and minute with Chinese unit characters and no
		// zero padding. Month index 0 becomes 1, and hour 9 with minute 5 gives 9时5分.
		Calendar cal = Calendar.getInstance();
		// Calendar.MONTH从0开始
		String created = new StringBuilder(String.valueOf(cal.get(Calendar.YEAR))).append("年").append(
				cal.get(Calendar.MONTH) + 1).append("月").append(
				cal.get(Calendar.DAY_OF_MONTH)).append("日").append(
				cal.get(Calendar.HOUR_OF_DAY)).append("时").append(
				cal.get(Calendar.MINUTE)).append("分").toString();
		values.put("created", created);
		// Returns the new row id, or -1 when SQLite rejects the insert.
		return this.database.insert("bookmark", null, values);
	}
	public final BookMarkStore open() {
		this.dbHelper = new BookMarkDbHelper(this.context);
		this.database = this.dbHelper.getWritableDatabase();
		return this;
	}
	public final boolean update(long id, String bookMarkTitle, String bookMarkBody) {
		ContentValues values = new ContentValues();
		values.put("title", bookMarkTitle);
		values.put("body", bookMarkBody);
		Calendar cal = Calendar.getInstance();
		// Calendar.MONTH从0开始
		String created = new StringBuilder(String.valueOf(cal.get(Calendar.YEAR))).append("年").append(
				cal.get(Calendar.MONTH) + 1).append("月").append(
				cal.get(Calendar.DAY_OF_MONTH)).append("日").append(
				cal.get(Calendar.HOUR_OF_DAY)).append("时").append(
				cal.get(Calendar.MINUTE)).append("分").toString();
		// created is overwritten here as well, so after an edit it holds the time of the last
		// save.
		values.put("created", created);
		// True only when at least one row with that id changed.
		return this.database.update("bookmark", values, "_id=" + id,
				null) > 0;
	}
}
