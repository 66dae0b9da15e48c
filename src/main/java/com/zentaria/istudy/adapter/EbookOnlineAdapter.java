/*
 * Shows one cell per Book with a cover, name and author, caching each position's inflated view in
 * itemViews. Every getView call rebinds the cell: it sets the text, hides the author line, starts
 * a new ImageLoadTask2 for the cover, and attaches a BookClickListener built from the book's id,
 * name, author, cover, path, type and audio.
 */
package com.zentaria.istudy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zentaria.istudy.R;
import com.zentaria.istudy.model.Book;
import com.zentaria.istudy.task.ImageLoadTask2;

import java.util.ArrayList;
import java.util.HashMap;

public final class EbookOnlineAdapter extends BaseAdapter {

	private ArrayList items;
	Context context;
	private BookItemHolder holder;
	/**
	 * Book of the current getView call; it is overwritten on every call.
	 */
	private Book book;
	/**
	 * Position-to-View cache that is never cleared. EbookGridAdapter creates a new instance on
	 * each of its binds, so every such bind starts with an empty cache.
	 */
	HashMap itemViews;

	public EbookOnlineAdapter(Context context, ArrayList items) 
	{
		this.context = context;
		this.items = items;
		itemViews = new HashMap();
	}

	@Override
	public final int getCount() 
	{
		return items.size();
	}

	@Override
	public final Object getItem(int position) 
	{
		return items.get(position);
	}

	@Override
	public final long getItemId(int position) 
	{
		return position;
	}

	@Override
	public final View getView(int position, View view, ViewGroup arg2) 
	{
		if (itemViews.get(position) == null) {
			holder = new BookItemHolder(this);

			view = LayoutInflater.from(context).inflate(
					R.layout.ebook_rep_online_item, null);
			holder.image = (ImageView) view.findViewById(R.id.imgBook);
			holder.title = (TextView) view.findViewById(R.id.tvBookName);
			holder.author = (TextView) view.findViewById(R.id.tvBookAuthor);
			holder.container = (LinearLayout) view.findViewById(R.id.linBook);
			itemViews.put(position, view);
			view.setTag(holder);
		} else {
			view = (View) itemViews.get(position);
			holder = (BookItemHolder) view.getTag();
		}
		book = (Book) items.get(position);

		holder.title.setText(book.getName());

		holder.author.setText(book.getAuthor());
		// The author text is set and then hidden, so the view holds it without showing it.
		holder.author.setVisibility(View.GONE);
		// A new cover load starts every time this cell is bound.
		ImageLoadTask2 task = new ImageLoadTask2(context, book
				.getCover(), holder.image, true);
		task.execute();
		
		String id = book.getId();
		String name = book.getName();
		String author = book.getAuthor();
		String cover = book.getCover();
		String path = book.getPath();
		String type = book.getType();
		String audio = book.getAudio();
		// The listener gets the field values read at bind time, so later reassignment of the
		// Book's fields does not reach it.
		holder.container
				.setOnClickListener(new BookClickListener(this, id,
						name, author, cover, path, type, audio));
		return view;
	}

    @Override
    public final boolean hasStableIds() {
        // Ids equal positions, so they do not change for a given cell.
        return true;
    }

}
