/*
 * Shows an entire book list as a single row holding a MyGridView. The inner adapter is
 * EbookOnlineAdapter in Online mode and BookshelfAdapter in any other mode. Row views are cached
 * per position in gridViews, and a new inner adapter is set on every getView call, so the grid
 * rebinds all its items each time.
 */
package com.zentaria.istudy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zentaria.istudy.R;
import com.zentaria.istudy.view.MyGridView;

import java.util.ArrayList;
import java.util.HashMap;

public final class EbookGridAdapter extends BaseAdapter {
	private Context context;
	private ArrayList items;
	private String mode;
	private EbookGridHolder holder;
	HashMap gridViews;

	public EbookGridAdapter(Context context, ArrayList items,
			String mode) {
		this.context = context;
		this.items = items;
		this.mode = mode;
		gridViews = new HashMap();
	}

	@Override
	public final int getCount() {
		// Returns 1 in every case except Online mode with an empty list, which gives 0; the single
		// row carries the whole list.
		if (mode.equals("Online") && items.size() <= 0) {
			return items.size();
		} else {

			return 1;
		}
	}

	@Override
	public final Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View view, ViewGroup parent) 
	{
		// convertView is replaced by the cached view for this position whenever one exists.
		if (gridViews.get(position) == null) {
			holder = new EbookGridHolder(this);
			view = LayoutInflater.from(context).inflate(
					R.layout.ebook_gv_item, null);
			holder.gridView = (MyGridView) view
					.findViewById(R.id.lv_item_gv_imgs);
			gridViews.put(position, view);		
			view.setTag(holder);
		} else {
			view = (View) gridViews.get(position);
			holder = (EbookGridHolder) view.getTag();
		}
		if (mode.equals("Online")) {
			holder.gridView.setAdapter(new EbookOnlineAdapter(
					context, items));

		} else {
			holder.gridView.setAdapter(new BookshelfAdapter(
					context, items));
		}
		
		return view;
	}

	@Override
	public final boolean hasStableIds() {
		// Ids are the positions themselves, which stay the same for a given row.
		return true;
	}

}
