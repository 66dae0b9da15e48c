/*
 * Shows a grid of Account entries, each cell loading its image through a BitmapCache.
 * GridImageCallback applies a bitmap only while the cell's tag matches the token. An Account's
 * remember flag decides whether the cell gets the check icon and highlighted caption background.
 * Taps on the image go to a SelectClickListener built per bind with the adapter, position, account
 * and holder. The selection map, index, listener and handler are only stored by the code shown
 * here.
 */
package com.zentaria.istudy.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zentaria.istudy.R;
import com.zentaria.istudy.utilities.Account;
import com.zentaria.istudy.utilities.BitmapCache;
import com.zentaria.istudy.utilities.ImageLoadCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ImageGridAdapter extends BaseAdapter {
	final String tag;
	List items;
	Context context;
	BitmapCache imageCache;
	/**
	 * Stays null until setSelectionListener is called.
	 */
	OnSelectionCountListener listener = null;
	ImageLoadCallback callback = new GridImageCallback(this);
	Handler handler;
	/**
	 * Public and starts as an empty HashMap.
	 */
	public Map selectedItems;
	int selectedIndex;

	public ImageGridAdapter(Context context, List imageList, Handler handler) {
		this.tag = getClass().getSimpleName();
		this.selectedItems = new HashMap();
		this.selectedIndex = 0;

		this.context = context;
		this.items = imageList;
		this.imageCache = new BitmapCache();
		this.handler = handler;
	}

	public final void setSelectionListener(OnSelectionCountListener listener) {
		this.listener = listener;
	}

	@Override
	public final int getCount() {
		return this.items != null ? this.items.size() : 0;
	}

	@Override
	public final Object getItem(int position) {
		return this.items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		CheckHolder holder = null;
		// Inflates and looks up views only for a new cell; recycled cells reuse the CheckHolder
		// from the tag.
		if (convertView == null) {
			holder = new CheckHolder(this);
			convertView = View.inflate(this.context, R.layout.item_image_grid,
					null);
			holder.selectIcon = ((ImageView) convertView.findViewById(R.id.image));
			holder.checkIcon = ((ImageView) convertView.findViewById(R.id.isselected));
			holder.nameView = ((TextView) convertView.findViewById(R.id.item_image_grid_text));
			convertView.setTag(holder);
		} else {
			holder = (CheckHolder) convertView.getTag();
		}

		Account account = (Account) this.items.get(position);
		// Tag first, so the callback can tell this bind's load from one started for the cell's
		// previous account.
		holder.selectIcon.setTag(account.token);
		// Account.password is passed as the image location and token as the match key, as in
		// ImageBucketAdapter.
		this.imageCache.displayImage(holder.selectIcon, account.password, account.token, this.callback);

		// Both branches set icon and background, so a recycled cell never keeps the previous
		// account's selected look.
		if (account.remember) {
			holder.checkIcon.setImageResource(R.drawable.icon_data_select);
			holder.nameView.setBackgroundResource(R.drawable.bgd_relatly_line);
		} else {
			holder.checkIcon.setImageResource(-1);
			// Transparent background undoes the bgd_relatly_line highlight of a previously
			// selected account.
			holder.nameView.setBackgroundColor(Color.TRANSPARENT);
		}
		
		// A new listener on each bind so it holds the current position, account and holder rather
		// than those of a recycled cell.
		holder.selectIcon.setOnClickListener(new SelectClickListener(this, position, account, holder));
		return convertView;
	}
}
