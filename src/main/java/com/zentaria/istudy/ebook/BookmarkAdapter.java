/*
 * Binds a list of Bookmark objects to the rows of the bookmark dialog. Each row shows the
 * bookmark's name and time, and a delete listener is attached to the row's delete icon. Row views
 * are recycled through a BookmarkViewHolder stored as the view's tag, so findViewById runs only
 * when a row is first inflated.
 */
package com.zentaria.istudy.ebook;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zentaria.istudy.R;

import java.util.ArrayList;

public final class BookmarkAdapter extends BaseAdapter {

	ArrayList bookmarks = null;
	Context context;
	private LayoutInflater inflater;
	private BookmarkViewHolder viewHolder;
	ListView listView;
	BookmarkDbHelper holder;

	/**
	 * The list is kept by reference, and BookmarkDialog.updateList builds a new adapter when the
	 * list changes.
	 */
	public BookmarkAdapter(Context context, ArrayList bookmarks,
			ListView listView) {
		this.context = context;
		this.bookmarks = bookmarks;
		this.listView = listView;
		viewHolder = new BookmarkViewHolder(this);
		inflater = LayoutInflater.from(this.context);
	}

	@Override
	public final int getCount() {

		return bookmarks.size();
	}

	@Override
	public final Object getItem(int position) {

		return position;
	}

	@Override
	public final long getItemId(int position) {

		return position;
	}

	@Override
	public final View getView(int position, View view, ViewGroup parent) {

		if (view == null) {
			view = inflater.inflate(R.layout.ebook_mark_item, null);
			viewHolder = new BookmarkViewHolder(this);
			viewHolder.nameView = (TextView) view.findViewById(R.id.tvBookmark);
			viewHolder.timeView = (TextView) view.findViewById(R.id.tvTime);
			viewHolder.deleteView = (ImageView) view.findViewById(R.id.imgDel);
			view.setTag(viewHolder);
		} else {
			viewHolder = (BookmarkViewHolder) view.getTag();
		}
		viewHolder.nameView.setText(((Bookmark) bookmarks.get(position)).getName());// 书签名
		((Bookmark) bookmarks.get(position)).getBookId();
		((Bookmark) bookmarks.get(position)).getBookName();
		// Only the first 16 characters of the stored time are shown, so every time string must be
		// at least 16 characters long or substring throws.
		viewHolder.timeView.setText(((Bookmark) bookmarks.get(position)).getTime().substring(
				0, 16));
		// A new listener is attached on each bind, so a recycled row's icon carries the position
		// it shows now rather than the one it was created for.
		viewHolder.deleteView.setOnClickListener(new BookmarkDeleteListener(this,
				position));
		return view;
	}
}
