/*
 * Lists the user's saved StoreItem entries, each with an image, a title, a date and a delete
 * button hidden by default. Rows are cached per position in viewCache, so the convertView from the
 * list goes unused. setSelectedPosition marks one row whose delete button flips between shown and
 * hidden on its next bind, and the mark then clears. Tapping the button goes to
 * StoreDeleteListener, whose dialog listeners read this adapter's context and userId and set
 * deleteTask.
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
import com.zentaria.istudy.model.StoreItem;
import com.zentaria.istudy.task.DeleteStoreTask;
import com.zentaria.istudy.task.ImageLoadTask2;
import com.zentaria.istudy.utilities.UserPreferences;

import java.util.ArrayList;
import java.util.HashMap;

public final class StoreAdapter extends BaseAdapter {
	Context context;
	LayoutInflater inflater;
	StoreHolder holder;
	/**
	 * Maps an Integer position to its inflated row; this class only adds entries.
	 */
	HashMap viewCache;
	ArrayList<StoreItem> items = new ArrayList<StoreItem>();
	/**
	 * -1 marks no row for a delete-button toggle.
	 */
	private int selectedPosition = -1;
	UserPreferences utils = new UserPreferences();
	ImageLoadTask2 imageTask;
	String userId;
	/**
	 * Assigned by StoreDeleteConfirmListener when a deletion is confirmed; this class never
	 * creates it.
	 */
	DeleteStoreTask deleteTask;
	public StoreAdapter(Context context, ArrayList<StoreItem> items, String userId) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.viewCache = new HashMap();
		this.items = items;
		this.userId = userId;
	}
	/**
	 * Takes effect on the next bind of that position, so the caller must refresh the list
	 * afterwards.
	 */
	public void setSelectedPosition(int position) {
		selectedPosition = position;
	}
	@Override
	public int getCount() {
		return items.size();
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A hit reuses the row built earlier for this position and its tag holder, overwriting
		// convertView.
		if (viewCache.get(position) != null) {
			convertView = (View)viewCache.get(position);
			holder = (StoreHolder) convertView.getTag();
		} else {
			convertView = inflater.inflate(R.layout.mystore_listitem, null);
			holder = new StoreHolder(this);
			holder.photo = (ImageView) convertView.findViewById(R.id.myStore_item_image);
			holder.title = (TextView) convertView.findViewById(R.id.myStore_item_title);
			holder.date = (TextView) convertView.findViewById(R.id.myStore_item_date);
			holder.layout = (LinearLayout) convertView.findViewById(R.id.linItem);
			holder.deleteButton = (ImageView) convertView.findViewById(R.id.img_delete);
			convertView.setTag(holder);
			viewCache.put(position, convertView);
		}
		StoreItem item = (StoreItem) items.get(position);
		// For example, after setSelectedPosition(3) and a redraw, row 3's hidden button becomes
		// visible. Repeating both steps hides it again. Every other row bound in the pass is
		// hidden, so at most one button is shown among those rows.
		if (position == selectedPosition) {
		        if(holder.deleteButton.getVisibility()==View.GONE){
		          holder.deleteButton.setVisibility(View.VISIBLE);
		        }else {
		                holder.deleteButton.setVisibility(View.GONE);
		        }
	                selectedPosition = -1;
		} else {
			holder.deleteButton.setVisibility(View.GONE);
		}
		String image = item.getImageUrl();
		// A null or empty URL shows the placeholder as the background instead of starting a load.
		if (image != null && !image.equals("")) {
			// A new task is started on each bind; the field keeps only the most recent one.
			imageTask = new ImageLoadTask2(context, image, holder.photo);
			imageTask.execute();
		} else {
			holder.photo.setBackgroundResource(R.drawable.null_photo);
		}
		holder.title.setText(item.getTitle());
		holder.date.setText(item.getDate());
		// The listener carries this bind's item and position for the confirmation dialog.
		holder.deleteButton.setOnClickListener(new StoreDeleteListener(this, item, position));
		return convertView;
	}
}
