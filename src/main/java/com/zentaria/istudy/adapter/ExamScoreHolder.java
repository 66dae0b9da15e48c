/*
 * Keeps the title, time, result and image views of one score row for ExamScoreAdapter.
 */
package com.zentaria.istudy.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class ExamScoreHolder {

	final ExamScoreAdapter adapter;
	TextView title;
	TextView time;
	TextView result;
	ImageView image;

	ExamScoreHolder(ExamScoreAdapter adapter) {
		this.adapter = adapter;
	}
}
