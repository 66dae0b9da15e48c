/*
 * Fills a week grid in which each item's text is a day number. A cell's mark image shows for the
 * current day until a position is selected; after setSelectedPosition, only the selected cell is
 * marked. Unlike the list adapters here, it reuses the convertView passed in.
 */
package com.zentaria.istudy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zentaria.istudy.R;

import java.util.ArrayList;

public final class WeekCalendarAdapter extends BaseAdapter {

	Context context;
	ArrayList items;
	WeekCalendarViewHolder holder;
	int currentDay;
	LayoutInflater inflater;
	/**
	 * -1 means nothing is selected yet, which leaves the current-day mark in charge.
	 */
	int selectedPosition = -1;
	
	public WeekCalendarAdapter(Context context, ArrayList data, int currentDay) {
		super();
		this.context = context;
		this.items = new ArrayList();
		this.items = data;
		this.currentDay = currentDay;
		this.inflater = LayoutInflater.from(context);
	}
	
	/**
	 * Takes effect on the next getView; nothing here redraws the grid.
	 */
	public void setSelectedPosition(int position) {
		this.selectedPosition = position;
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
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			holder = new WeekCalendarViewHolder(this);
			convertView = inflater.inflate(R.layout.weekcalendar_griditem, null);
			holder.markView = (ImageView) convertView.findViewById(R.id.weekCalendar_itemImage);
			holder.textView = (TextView) convertView.findViewById(R.id.weekCalendar_itemText);
			convertView.setTag(holder);
		} else {
			holder = (WeekCalendarViewHolder) convertView.getTag();
		}
		holder.textView.setText(items.get(position).toString());
		String days = items.get(position).toString();
		// Empty text skips the day check; any other text must be integer text, or parseInt throws.
		if (days != null && !days.equals("")) {
			int dayFlag = Integer.parseInt(days);
			if (currentDay == dayFlag) {
				holder.markView.setVisibility(View.VISIBLE);
			}
		}
		// E.g. with currentDay 12 and no selection, cell "12" is marked; after
		// setSelectedPosition(3), cell 3 is marked and every other cell, "12" included, is hidden.
		if (selectedPosition == position) {
			holder.markView.setVisibility(View.VISIBLE);
		} else if (selectedPosition != -1) {
			holder.markView.setVisibility(View.INVISIBLE);
		}
		return convertView;
	}

}
