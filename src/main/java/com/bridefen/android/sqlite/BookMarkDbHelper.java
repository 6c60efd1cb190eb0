/*
 * Opens the SQLite file named database at schema version 1 and creates the bookmark table, whose
 * created column holds a preformatted text timestamp.
 */
package com.bridefen.android.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

final class BookMarkDbHelper extends SQLiteOpenHelper {
	BookMarkDbHelper(Context context) {
		//构造函数里的第一个参数CONTEXT是应用程序上下文，第二个参数是数据库名，第四个参数是数据库版本号
		super(context, "database", null, 1);
	}
	/**
	 * 第一次建立数据库的时候，系统会调用这个函数
	 * 我们需要在这个函数中建立数据库的表
	 */
	@Override
	public final void onCreate(SQLiteDatabase database){
		database.execSQL("create table bookmark (_id integer primary key autoincrement, " +
				"title text not null, body text not null, created text not null);");
	}
	/**
	 * 当软件升级，数据库版本号发生变化时，系统会调用此函数处理
	 */
	@Override
	public final void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
		// Any version change drops the table before recreating it, so stored bookmarks are lost
		// rather than migrated.
		database.execSQL("DROP TABLE IF EXISTS bookmark");
		// 重建表
		database.execSQL("create table bookmark (_id integer primary key autoincrement, " +
				"title text not null, body text not null, created text not null);");
	}
}
