/*
 * Opens the app's SQLite database at schema version 2 and creates three tables: per-video playback
 * progress rows, one stored user's credentials, and per-video answer state. Any version change
 * drops all three tables and recreates them, so their contents are lost on upgrade.
 */
package com.zentaria.istudy.utilities;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class DatabaseHelper extends SQLiteOpenHelper
{
  public DatabaseHelper(Context context, String name)
  {
    super(context, name, null, 2);
  }

  public final void onCreate(SQLiteDatabase db)
  {
    // id autoincrements, so later rows for the same VideoName get larger ids, and readers use that
    // to pick the newest row.
    String CREATE_TABLE = "create table VideoProgress (id integer primary key autoincrement,VideoName text,VideoProgress integer)";
    String CREATE_USER_TABLE = "CREATE TABLE IF NOT EXISTS UserManage(UserId VARCHAR PRIMARY KEY ,UserPwd VARCHAR)";
    String CREATE_VIDEO_QUESTION = "create table if not exists VideoQuestion(videoId varchar primary key , isAnswer varchar, isAnswerRight varchar)";

    db.execSQL(CREATE_TABLE);
    db.execSQL(CREATE_USER_TABLE);
    db.execSQL(CREATE_VIDEO_QUESTION);
  }

  public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
  {
    db.execSQL("drop table  if  exists  VideoProgress");
    db.execSQL("drop table  if  exists  UserManage");
    db.execSQL("drop table  if  exists  VideoQuestion");
    onCreate(db);
  }
}
