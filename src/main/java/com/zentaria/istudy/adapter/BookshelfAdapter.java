/*
 * Supplies the bookshelf grid: one cell per File in the item list, plus a final add cell. Cells
 * are recycled through the tag-held BookViewHolder. Each bind installs fresh click and long-click
 * listeners that share this adapter's context, items and selectedIndex. Book names come from the
 * file path, and covers come from DiskCache keyed by that name.
 */
package com.zentaria.istudy.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zentaria.istudy.R;
import com.zentaria.istudy.utilities.DiskCache;

import java.io.File;
import java.util.ArrayList;

public final class BookshelfAdapter extends BaseAdapter {
	
	Context context;
	ArrayList items;
	private LayoutInflater inflater; 
	private BookViewHolder viewHolder;
	/**
	 * Index of the last long-pressed book, written by BookLongClickListener and read when a
	 * deletion is confirmed.
	 */
	int selectedIndex;
	/**
	 * Cover most recently read from the cache during getView; null when that book has none cached.
	 */
	public Bitmap coverBitmap;
	private DiskCache bookStorage;
	
	public BookshelfAdapter(Context context, ArrayList data) {
		super();
		this.context = context;
		this.items = data;
		inflater = LayoutInflater.from(context);
		// A holder is created here. Each newly inflated cell gets its own holder, set as its tag.
		viewHolder = new BookViewHolder(this);
		bookStorage = DiskCache.getInstance(context);
	}

	@Override
	public int getCount() {
		// One extra slot for the trailing add cell.
		return items.size() + 1;
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.bookshelf_item, null);
			viewHolder = new BookViewHolder(this);
			viewHolder.coverView = (ImageView) convertView.findViewById(R.id.imgBook);   // 图书封面
			viewHolder.nameView = (TextView) convertView.findViewById(R.id.tvBookName);  // 图书名称
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (BookViewHolder) convertView.getTag();
		}
		if (position == items.size()) {
			viewHolder.coverView.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.blog_addpic));
			viewHolder.coverView.setTag("add");
			viewHolder.nameView.setText("");
		} else {
			String bookPath = ((File)items.get(position)).getAbsolutePath();
			String bookName = "";
			if (bookPath.indexOf("_") == -1) {
				bookName = bookPath.substring(bookPath.lastIndexOf("/")+1, bookPath.indexOf("."));
			} else {
				bookName = bookPath.substring(bookPath.lastIndexOf("/")+1, bookPath.indexOf("_"));
			}
			viewHolder.nameView.setText(bookName);
			coverBitmap = bookStorage.getBitmap(bookName);
			// Clears any foreground bitmap, such as the add icon left on a recycled cell, so the
			// cover set as background shows.
			viewHolder.coverView.setImageBitmap(null);
			if (coverBitmap != null) {
				viewHolder.coverView.setBackgroundDrawable(new BitmapDrawable(coverBitmap));
			} else {
				// Books without a cached cover fall back to the book1 drawable.
				viewHolder.coverView.setBackgroundResource(R.drawable.book1);
			}
			viewHolder.coverView.setTag("image");
		}		
		
		// New listeners on every bind keep each recycled cell tied to the position it now shows.
		convertView.setOnClickListener(new BookClickListener2(this, position));
		convertView.setLongClickable(true);
		convertView.setOnLongClickListener(new BookLongClickListener(this, position));
		
		return convertView;
	}

}
