/*
 * Carries out a confirmed book deletion. It drops the entry at the adapter's selectedIndex, then
 * deletes the file, its saved start position and its bookmark rows. It then asks the host to
 * redraw.
 */
package com.zentaria.istudy.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;

import com.zentaria.istudy.ebook.BookmarkDbHelper;
import com.zentaria.istudy.utilities.RefreshCallback;

import java.io.File;

final class DeleteBookConfirmListener implements DialogInterface.OnClickListener {
	
	private final String bookPath;
	final BookshelfAdapter adapter;
	
	DeleteBookConfirmListener(BookshelfAdapter adapter, String bookPath) {
		this.adapter = adapter;
		this.bookPath = bookPath;
	}

	public void onClick(DialogInterface dialog, int which) {
		File emptyFile = new File(bookPath);
		// Removal uses the index saved on long press and happens whatever the file check finds, so
		// the entry leaves the shelf even when the file is already gone.
		adapter.items.remove(adapter.selectedIndex);
		if (emptyFile.exists()) {
			emptyFile.delete();
			// 删除SharedPreferences中存放的阅读起始位置
			SharedPreferences shPre = adapter.context.getSharedPreferences("ebook_config", Context.MODE_PRIVATE);
			SharedPreferences.Editor shEdit = shPre.edit();
			shPre.getInt(bookPath+"begin", 0);
			// Preference keys are the book path plus "begin"; commit writes synchronously.
			shEdit.remove(bookPath+"begin").commit();
			// 删除数据库中存放的阅读记录信息
			BookmarkDbHelper bookmarkHelper = new BookmarkDbHelper(adapter.context);
			SQLiteDatabase dbReader = bookmarkHelper.getWritableDatabase();
			// Bookmark rows are matched on the exact absolute path in the path column.
			dbReader.delete("markhelper", "path=?", new String[]{bookPath});
			dbReader.close();
		}
		((RefreshCallback)adapter.context).refreshView(adapter.items, 3);
	}
}
