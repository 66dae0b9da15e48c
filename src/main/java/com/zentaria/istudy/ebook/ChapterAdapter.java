/*
 * Lists chapter titles for the chapter dialog and highlights the row whose index matches the
 * chapter index saved in SharedPreferences under the book key followed by "chepter". ChapterDialog
 * writes that value when a different chapter is picked, and this adapter reads it again on every
 * bind.
 */
package com.zentaria.istudy.ebook;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zentaria.istudy.R;
import com.zentaria.istudy.model.BookPart;

import java.util.ArrayList;

public final class ChapterAdapter extends BaseAdapter {
	private Context context;
	private ArrayList chapters = null;
	private LayoutInflater inflater;
	private String bookId;
	private String bookKey;
	private SharedPreferences prefs;

	public ChapterAdapter(Context context, ArrayList chapters, String bookId,
			String bookKey, SharedPreferences prefs) {
		this.context = context;
		this.chapters = chapters;
		this.bookId = bookId;
		this.bookKey = bookKey;
		this.prefs = prefs;
		inflater = LayoutInflater.from(this.context);
	}

	@Override
	public final int getCount() {
		return chapters.size();
	}

	@Override
	public final Object getItem(int position) {
		return chapters.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.ebook_chapter_item, null);
		}

		TextView tvChapter = (TextView) convertView
				.findViewById(R.id.tvChapter);

		// Defaults to 0 when nothing is saved, so the first chapter is highlighted for a book that
		// has never been navigated by chapter.
		int selectedChapter = prefs
				.getInt(bookKey + "chepter", 0);
		BookPart temp = (BookPart) chapters.get(position);

		// Both branches set a background, so a recycled row never keeps the highlight of the row
		// it showed before.
		if (selectedChapter == position) {
			tvChapter.setBackgroundResource(R.drawable.orange_bg);
		} else {
			tvChapter
					.setBackgroundResource(R.drawable.telephone_background);
		}
		tvChapter.setText(temp.getTitle());
		return convertView;
	}

}
