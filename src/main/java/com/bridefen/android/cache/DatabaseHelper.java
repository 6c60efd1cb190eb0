/*
 * Creates the app's four tables in one SQLite database when it is first opened; BookDao works with
 * T_SHELF and T_DOWNLOAD_TASK.
 */
package com.bridefen.android.cache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens "bridefen.db" at schema version 1.
 */
final class DatabaseHelper extends SQLiteOpenHelper {
	private BookDao dao;

	DatabaseHelper(BookDao bookDao, Context context) {
		super(context, "bridefen.db", null, 1);

		dao = bookDao;
	}

	@Override
	public final void onCreate(SQLiteDatabase sqLiteDb) {
		// The columns carry no declared types, which SQLite accepts, so values are stored as
		// given. IF NOT EXISTS lets these statements run against tables that already exist.
		sqLiteDb.execSQL("create table IF NOT EXISTS T_CHANNEL(code, name, type," +
				"parent, fee, cover)");
		sqLiteDb.execSQL("create table IF NOT EXISTS T_CONENT(packageid, " +
				"channelcode, " +
				"name, " +
				"author, " +
				"description, " +
				"cover, " +
				"type, " +
				"score, " +
				"scorecount, " +
				"hit, " +
				"comment, " +
				"publishdate)");
		sqLiteDb.execSQL("create table IF NOT EXISTS T_SHELF(packageid, name, " +
				"author, description, cover,key,isUpzip)");
		sqLiteDb
				.execSQL("create table IF NOT EXISTS T_DOWNLOAD_TASK(packageid, " +
						"title, description, filesize, currentsize, status)");
	}

	/**
	 * Called only when the version passed to the constructor rises above the stored one. It runs
	 * no statements, so existing tables keep their columns.
	 */
	@Override
	public final void onUpgrade(SQLiteDatabase sqliteDb, int oldVersion,
			int newVersion) {

	}
}
