/*
 * Caches one calendar cell's date text, background and dot views, stored as the cell's tag so a
 * recycled cell can be refilled without new lookups.
 */
package com.zentaria.istudy.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class CalendarViewHolder {
	TextView dateText;
	ImageView dateBg;
	ImageView datePoint;
	
	final CourseCalendarAdapter owner;
	
	CalendarViewHolder(CourseCalendarAdapter adapter){
		owner = adapter;
	}
}
