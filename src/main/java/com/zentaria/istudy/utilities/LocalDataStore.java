/*
 * Wraps a single writable SQLite database, opened once through DatabaseHelper under the name
 * "VideoProgress", behind a process-wide singleton. It keeps video playback positions as
 * append-only rows that are read newest-first and cleared on read. It also keeps per-video answer
 * state with one row per id, and one saved user whose credentials autoLogin copies into
 * UserPreferences. Read errors are swallowed and turned into defaults such as 0, "" or false.
 */
package com.zentaria.istudy.utilities;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public final class LocalDataStore {
	/**
	 * Created on the first getInstance call; the first caller's Context opens the database and
	 * later Contexts are ignored.
	 */
	private static LocalDataStore instance = null;
	private SQLiteDatabase database;

	private LocalDataStore(Context context) {
		this.database = new DatabaseHelper(context, "VideoProgress")
				.getWritableDatabase();
	}

	public static synchronized LocalDataStore getInstance(
			Context context) {
		if (instance == null)
			instance = new LocalDataStore(context);
		return instance;
	}

	public final int getProgress(String videoName) {
	    int VideoProgress = 0;
	    try {
	      String[] selectionArgs = { videoName };

	      Cursor cursor = 
	    		  database.query("VideoProgress", null, "VideoName=?", selectionArgs, null, null, "id Desc");
	      if (cursor.moveToFirst()) {
	        cursor.getInt(cursor.getColumnIndex("id"));
	        VideoProgress = cursor.getInt(cursor.getColumnIndex("VideoProgress"));
	        cursor.getString(cursor.getColumnIndex("VideoName"));
	      } else {
	    	VideoProgress = 0;
	      }
	      // Reading consumes the progress: all rows for the name are deleted, so a second call
	      // returns 0 until saveProgress runs again.
	      deleteProgress(videoName);
	    } catch (Exception e) {
	    	
	    }
	    return VideoProgress;
	}

	public final void saveProgress(String videoName,
			int videoProgress) {
		// Inserts rather than updates, so each save adds a row and getProgress picks the highest
		// id. Empty names are ignored.
		if (!videoName.equals("")) {
			ContentValues contentValues = new ContentValues();
			contentValues.put("VideoName", videoName);
			contentValues.put("VideoProgress", videoProgress);
			database
					.insert("VideoProgress", null, contentValues);
		}
	}
	
	  public final void saveQuestion(String videoId, String isAnswer, String isAnswerRight)
	  {
	    // Deleting before inserting keeps at most one row per videoId; an empty id clears the
	    // whole table and inserts nothing.
	    if (!videoId.equals(""))
	    {
	      String[] selectionArgs = { videoId };
	      int deleted = this.database.delete("VideoQuestion", "videoId=?", selectionArgs);
	      System.out.println(deleted);
	    }
	    else
	    {
	      this.database.execSQL("delete from VideoQuestion");
	    }
	    if (!videoId.equals(""))
	    {
	    	ContentValues contentValues = new ContentValues();
	    	contentValues.put("videoId", videoId);
	    	contentValues.put("isAnswer", isAnswer);
	    	contentValues.put("isAnswerRight", isAnswerRight);
	      long rowId = this.database.insert("VideoQuestion", null, contentValues);
	      System.out.println(rowId);
	    }
	}

	
	public final boolean saveUser(String userId, String userPwd) {
		try {
			// Clearing first keeps at most one stored user, and an empty userId just clears it.
			// The method always returns true.
			this.database.execSQL("delete from UserManage");
		} catch (Exception e) {
			
		}
		if (!userId.equals("")) {
			ContentValues contentValues = new ContentValues();
			contentValues.put("UserId", userId);
			contentValues.put("UserPwd", userPwd);
			database.insert("UserManage", null, contentValues);
		}
		return true;
	}
	
	public final String getAnswer(String videoId) {
		  try
		  {
		    String[] selectionArgs = { videoId };

		    Cursor cursor = 
		    		this.database.query("VideoQuestion", null, "videoId=?", selectionArgs, null, null, null);
		    if (cursor.moveToFirst())
		    {
		    	return cursor.getString(cursor.getColumnIndex("isAnswer"));
		    }
		  }
		  catch (Exception e) {
		    e.printStackTrace();
		  }
		  return "";
	} 
	
	public final boolean autoLogin(Context context) {
		try {
			Cursor cursor = this.database.query("UserManage", null, null,
					null, null, null, null);
			// Only the first row is used, and saveUser keeps it as the only one. An empty table or
			// any error returns false.
			if (cursor.moveToFirst()) {
				String UserId = cursor.getString(cursor
						.getColumnIndex("UserId"));
				String UserPwd = cursor.getString(cursor
						.getColumnIndex("UserPwd"));
				new UserPreferences();
				UserPreferences.setLoginEmpno(context, UserId);
				UserPreferences.setUserPwd(context, UserPwd);
				UserPreferences.setLoggedIn(context, true);
				UserPreferences.setAutomaticUser(context, true);
				UserPreferences.setUserIdLogin(context, UserId);
				return true;
			}
		} catch (Exception e) {
			return false;
		}
		return false;
	}
	
	public final String getAnswerRight(String videoId) {
		  try
		  {
		    String[] selectionArgs = { videoId };

		    Cursor cursor = 
		    		this.database.query("VideoQuestion", null, "videoId=?", selectionArgs, null, null, null);
		    if (cursor.moveToFirst()) {
		      return cursor.getString(cursor.getColumnIndex("isAnswerRight"));
		    }
		  }
		  catch (Exception e) {
		    e.printStackTrace();
		  }
		  return "";
		}
	
	public final void deleteProgress(String videoName)
	{
	    // An empty name deletes every progress row rather than none.
	    if (!videoName.equals("")) {

	      String[] selectionArgs = { videoName };
	      this.database.delete("VideoProgress", "VideoName=?", selectionArgs);
	    }
	    else {
	      this.database.execSQL("delete from VideoProgress");
	    }
	}
}
