package com.zentaria.istudy.ebook;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 书签数据库: 表markhelper(path, begin, word, time)
 */
public final class BookmarkDbHelper extends SQLiteOpenHelper {

	public BookmarkDbHelper(Context context) {
		super(context, "bookmark.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("create table markhelper (path TEXT, begin INTEGER, word TEXT, time TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
