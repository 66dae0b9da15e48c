/*
 * Holds one calendar cell's mark image and day text, stored as the cell's tag.
 */
package com.zentaria.istudy.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class WeekCalendarViewHolder {
	
	final WeekCalendarAdapter owner;
	
	WeekCalendarViewHolder(WeekCalendarAdapter owner) {
		this.owner = owner;
	}
	
	ImageView markView;
	TextView textView;

}
