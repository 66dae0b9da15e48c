/*
 * Caches one teacher row's views, found at inflation and stored as its tag; isAnswerView is the
 * unanswered marker that TeacherAdapter shows or hides.
 */
package com.zentaria.istudy.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class TeacherViewHolder {
	
	final TeacherAdapter adapter;
	
	TeacherViewHolder(TeacherAdapter adapter) {
		this.adapter = adapter;
	}
	
	TextView usernameView;
	TextView titleView;
	TextView timeView;
	ImageView userImageView;
	ImageView isAnswerView;
	LinearLayout reportLayout;
	LinearLayout containerLayout;

}
