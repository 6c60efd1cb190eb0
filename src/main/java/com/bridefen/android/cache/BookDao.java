/*
 * Stores shelf items and download tasks in the T_SHELF and T_DOWNLOAD_TASK tables that
 * DatabaseHelper creates, and matches rows by the packageid column. Each query or write method
 * opens a writable database from the shared helper, runs one statement with bound arguments, and
 * closes the database before it returns, so no connection outlives a call. Rows are mapped to
 * ShelfItem and DownloadTask objects one column at a time. Write methods catch SQLException and
 * return normally, so a failure is not reported to the caller.
 */
package com.bridefen.android.cache;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.bridefen.android.model.ShelfItem;
import com.bridefen.android.service.DownloadTask;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

public final class BookDao {
	/**
	 * Created in the public constructor and shared by every method; each call gets a database from
	 * it and closes that database again, while close() releases the helper as a whole.
	 */
	private DatabaseHelper helper = null;

	private BookDao() {

	}

	public BookDao(Context context) {
		helper = new DatabaseHelper(this, context);
	}

	/**
	 * Returns a ShelfItem even when no row matches; its fields then keep their defaults, so
	 * getPackageId() gives "" for a miss and packageId for a hit. Only the first matching row is
	 * read.
	 */
	public final ShelfItem findShelfItem(String packageId) {
		ShelfItem result = new ShelfItem();
		SQLiteDatabase sqLiteDb = helper.getWritableDatabase();
		Cursor cursor = sqLiteDb
				.rawQuery("select * from T_SHELF where packageid =?",
						new String[] { packageId });
		if (cursor.moveToNext()) {
			result.setPackageId(packageId);
			result.setName(cursor.getString(cursor.getColumnIndex("name")));
			result.setAuthor(cursor.getString(cursor.getColumnIndex("author")));
			result.setDescription(cursor.getString(cursor
					.getColumnIndex("description")));
			result.setCover(cursor.getString(cursor.getColumnIndex("cover")));
		}
		cursor.close();
		sqLiteDb.close();
		return result;
	}

	public final void close() {
		helper.close();
	}

	public final void deleteDownloadTask(int id) {
		SQLiteDatabase sqLiteDb = helper.getWritableDatabase();
		try {
			// The id is bound as an Integer against packageid. An SQLException is dropped and the
			// database is still closed, so the caller cannot tell whether a row was removed.
			sqLiteDb.execSQL("delete from T_DOWNLOAD_TASK where packageid = ? ",
					new Object[] { Integer.valueOf(id) });
		} catch (SQLException ex) {
		}
		sqLiteDb.close();
	}

	public final void markUnzipped(int id, int flag) {
		SQLiteDatabase sqLiteDb = helper.getWritableDatabase();
		try {
			// Binds 1 as the new isUpzip value, which is the value findUnzippedItems selects on.
			sqLiteDb.execSQL("update T_SHELF set isUpzip = ? where packageid = ? ",
					new String[] { String.valueOf(1), String.valueOf(id) });
		} catch (SQLException ex) {
		}
		sqLiteDb.close();
	}

	public final void updateDownloadProgress(int id, int currentSize, int status) {
		SQLiteDatabase sqLiteDb = helper.getWritableDatabase();
		try {
			// Overwrites currentsize and status of the task row; when no packageid matches,
			// nothing changes and no error is raised.
			sqLiteDb.execSQL("update T_DOWNLOAD_TASK set currentsize = ?, status = ? where packageid = ? ",
					new Object[] { Integer.valueOf(currentSize), Integer.valueOf(status), Integer.valueOf(id) });
		} catch (SQLException ex) {
		}
		sqLiteDb.close();

	}

	public final void insertShelfItem(ShelfItem shelfItem, String key, int flag) {
		SQLiteDatabase sqLiteDb = helper.getWritableDatabase();
		if (sqLiteDb != null) {
			try {
				// A new shelf row always starts with isUpzip 0, so findUnzippedItems does not
				// return it until markUnzipped runs for it. No uniqueness is declared on
				// packageid, so inserting the same item twice stores two rows.
				sqLiteDb.execSQL("insert into T_SHELF(packageid, name, author, description, cover,key,isUpzip) values(?,?,?,?,?,?,?)",
						new Object[] { shelfItem.getPackageId(), shelfItem.getName(),
								shelfItem.getAuthor(), shelfItem.getDescription(),
								shelfItem.getCover(), key, Integer.valueOf(0) });
			} catch (SQLException ex) {
			}
			sqLiteDb.close();
		}
	}

	public final void insertDownloadTask(DownloadTask downloadTask) {
		SQLiteDatabase sqLiteDb = helper.getWritableDatabase();
		if (sqLiteDb != null) {
			try {
				// Values follow the column list: getId goes to packageid, getTotalSize to filesize
				// and getDownloadedBytes to currentsize, which is how listDownloadTasks reads them
				// back.
				sqLiteDb.execSQL("insert into T_DOWNLOAD_TASK(packageid, title, description, filesize, currentsize, status) values(?,?,?,?,?,?)",
						new Object[] { Integer.valueOf(downloadTask.getId()),
								downloadTask.getName(), downloadTask.getDescription(),
								Integer.valueOf(downloadTask.getTotalSize()),
								Integer.valueOf(downloadTask.getDownloadedBytes()),
								Integer.valueOf(downloadTask.getStatus()) });
			} catch (SQLException ex) {
			}
			sqLiteDb.close();
		}
	}

	public final String getShelfKey(String id) {
		SQLiteDatabase sqLiteDb = helper.getWritableDatabase();
		Cursor cursor = sqLiteDb.rawQuery(
				"select key from T_SHELF where packageid=?", new String[] { id });
		// Stays "" when no shelf row has this packageid.
		String key = "";
		if (cursor.moveToNext()) {
			key = cursor.getString(cursor.getColumnIndex("key"));
		}
		cursor.close();
		sqLiteDb.close();
		System.out.println("abcde");
		return key;
	}

	/**
	 * Keyed by packageid. When two unzipped rows share a packageid, the row read later replaces
	 * the earlier one, and a null packageid would make Hashtable.put throw.
	 */
	public final Hashtable findUnzippedItems() {
		SQLiteDatabase sqLiteDb = helper.getWritableDatabase();
		Hashtable ret = new Hashtable();

		Cursor cursor = sqLiteDb.rawQuery(
				"select * from T_SHELF where isUpzip = '1'", new String[] {});
		while (cursor.moveToNext()) {
			ShelfItem item = new ShelfItem();
			String packageid = cursor.getString(cursor.getColumnIndex("packageid"));
			item.setPackageId(packageid);
			item.setName(cursor.getString(cursor.getColumnIndex("name")));
			item.setAuthor(cursor.getString(cursor.getColumnIndex("author")));
			item.setDescription(cursor
					.getString(cursor.getColumnIndex("description")));
			item.setCover(cursor.getString(cursor.getColumnIndex("cover")));

			ret.put(packageid, item);
			Log.v("", "haha");
		}
		cursor.close();
		sqLiteDb.close();
		System.out.println("abcde");
		return ret;
	}

	/**
	 * Returns every download row as a DownloadTask in the order SQLite yields them, as there is no
	 * ORDER BY; an empty table gives an empty list.
	 */
	public final List listDownloadTasks() {
		SQLiteDatabase sqLiteDb = helper.getWritableDatabase();
		List tasks = new ArrayList();
		Cursor cursor = sqLiteDb.rawQuery("select * from T_DOWNLOAD_TASK",
				new String[] {});

		while (cursor.moveToNext()) {
			DownloadTask task = new DownloadTask();
			task.setId(cursor.getInt(cursor.getColumnIndex("packageid")));
			task.setName(cursor.getString(cursor.getColumnIndex("title")));
			task.setDescription(cursor.getString(cursor
					.getColumnIndex("description")));
			task.setTotalSize(cursor.getInt(cursor.getColumnIndex("filesize")));
			task.setDownloadedBytes(cursor.getInt(cursor
					.getColumnIndex("currentsize")));
			task.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
			tasks.add(task);
		}
		cursor.close();
		sqLiteDb.close();
		return tasks;
	}

	public final void deleteShelfItem(String packageId) {
		SQLiteDatabase sqLiteDb = helper.getWritableDatabase();
		try {
			sqLiteDb.execSQL("delete from T_SHELF where packageid = ? ",
					new Object[] { packageId });
		} catch (SQLException ex) {
		}
		sqLiteDb.close();
	}
}
