/*
 * Keeps the five child views of one exam row so ExamListAdapter can rebind without lookups.
 */
package com.zentaria.istudy.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class ExamListHolder {

	final ExamListAdapter adapter;
	TextView title;
	TextView date;
	TextView standard;
	ImageView image;
	ImageView mark;

	ExamListHolder(ExamListAdapter adapter) {
		this.adapter = adapter;
	}
}
