/*
 * Supplies calendar grid cells. Each item's text is shown as a date, the cell whose text equals
 * selectedDate gets a highlight background, and a dot is shown on non-empty cells and coloured
 * from the optional marks list of key/flag pairs. getView inflates a cell once, keeps its views in
 * a CalendarViewHolder tag and reuses them on recycled cells. selectedDate and inflater are set
 * only by the constructors, and selectedDate must be non-null for getView.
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
import com.zentaria.istudy.model.SimplePair;

import java.util.ArrayList;

public final class CourseCalendarAdapter extends BaseAdapter {
	LayoutInflater inflater;
	ArrayList items = new ArrayList();
	/**
	 * Defaults to empty, so the three-argument constructor leaves marks off and getView skips the
	 * marks loop.
	 */
	ArrayList marks = new ArrayList();
	String selectedDate;
	CalendarViewHolder holder;
	Context context;

	public final Object getItem(int position) {
		return items.get(position);
	}

	public final long getItemId(int position) {
		return position;
	}

	public final int getCount() {
		return items.size();
	}

	public final View getView(int position, View view, ViewGroup parent) {
		if (view == null)
		{
			holder = new CalendarViewHolder(this);
			view = inflater.inflate(R.layout.course_gridview_item, null);
			holder.dateText = ((TextView) view.findViewById(R.id.courseCalendar_dateText));
			holder.dateBg = ((ImageView) view.findViewById(R.id.courseCalendar_datebg));
			holder.datePoint = ((ImageView) view.findViewById(R.id.courseCalendar_datePoint));
			view.setTag(holder);
		} else {
			holder = ((CalendarViewHolder) view.getTag());
		}

		holder.dateText.setText(items.get(position).toString());

		// An empty string marks a blank padding cell: its dot is hidden and no mark can colour it.
		String itemText = items.get(position).toString();

		String date = itemText;
		if (itemText.equals("")) {
			holder.datePoint.setVisibility(View.INVISIBLE);
		} else {
			holder.datePoint.setVisibility(View.VISIBLE);
		}

		// The match is plain string equality with the cell text, so selectedDate must use the same
		// text form as items.
		if (selectedDate.equals(date)) {
			holder.dateBg.setVisibility(View.VISIBLE);
			// The selected cell starts with the orange dot, and a matching mark below can still
			// change it.
			holder.datePoint.setImageResource(R.drawable.point_orange);
		} else {
			holder.dateBg.setVisibility(View.INVISIBLE);
		}

		if (marks.size() != 0) {
			// Blank cells return here, because no mark key should match them.
			if (date.equals("")) {
				return view;
			}

			// a flag of "1" marks the day red, "0" orange
			for (int i = 0; i < marks.size(); i++) {
				// Every pair is scanned, so if several pairs share a date key, the last match
				// decides the dot. A flag other than "1" or "0" leaves the dot as already set.
				String key = (String) ((SimplePair) marks.get(i)).getKey();

				String flag = (String) ((SimplePair) marks.get(i)).getValue();
				if (date.equals(key)) {
					if (flag.equals("1")) {
						holder.datePoint.setImageResource(R.drawable.course_point_red);
					} else if (flag.equals("0")) {
						holder.datePoint.setImageResource(R.drawable.point_orange);
					}
				}
			}
		}

		return view;

	}

	/**
	 * Builds an adapter without marks, so marks stays the empty list from its initializer.
	 */
	public CourseCalendarAdapter(Context context, ArrayList items, String selectedDate) {
		this.context = context;
		this.selectedDate = selectedDate;
		this.items = items;
		this.inflater = LayoutInflater.from(context);
	}

	/**
	 * Same as the three-argument form, but it also stores marks: SimplePair entries whose key is a
	 * cell text and whose value is a flag string.
	 */
	public CourseCalendarAdapter(Context context, ArrayList items, ArrayList marks, String selectedDate) {
		this.context = context;
		this.selectedDate = selectedDate;
		this.items = items;
		this.inflater = LayoutInflater.from(context);
		this.marks = marks;
	}
}
