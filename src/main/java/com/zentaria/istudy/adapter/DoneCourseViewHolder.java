/*
 * Caches one completed-course row's views. DoneCourseAdapter stores it as the tag of the row it
 * keeps per position.
 */
package com.zentaria.istudy.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class DoneCourseViewHolder {
	ImageView playButton;
	TextView titleText;
	TextView bottomName;
	TextView bottomNum;
	ImageView studyImage;
	ImageView typeIcon;
	
	final DoneCourseAdapter owner;
	
	DoneCourseViewHolder(DoneCourseAdapter adapter){
		owner = adapter;
	}
	
}
