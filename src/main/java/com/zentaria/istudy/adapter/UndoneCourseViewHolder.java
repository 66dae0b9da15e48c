/*
 * Caches one unfinished-course row's views. UndoneCourseAdapter keeps it as the tag of the row it
 * stores per position.
 */
package com.zentaria.istudy.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class UndoneCourseViewHolder {
	TextView titleText;
	TextView bottomName;
	TextView bottomNum;
	ImageView signBg;
	ImageView studyImage;
	ImageView typeIcon;
	final UndoneCourseAdapter owner;

	UndoneCourseViewHolder(UndoneCourseAdapter adapter) {
		owner = adapter;
	}

}
