package com.zentaria.istudy.ebook;

import android.database.sqlite.SQLiteDatabase;
import android.view.View;

/**
 * 删除一个书签, 然后刷新书签列表
 */
final class BookmarkDeleteListener implements View.OnClickListener {
	final BookmarkAdapter adapter;
	private final int position;

	BookmarkDeleteListener(BookmarkAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		Bookmark bookmark = (Bookmark) adapter.bookmarks.get(position);
		SQLiteDatabase db = new BookmarkDbHelper(adapter.context).getWritableDatabase();
		db.delete("markhelper", "path=? and begin=?",
				new String[] { bookmark.getBookId(), String.valueOf(bookmark.getPosition()) });
		db.close();
		adapter.bookmarks.remove(position);
		BookmarkDialog.updateList(adapter.listView, adapter.context, adapter.bookmarks);
	}
}
