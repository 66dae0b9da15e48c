/*
 * Holds the title, date, photo and background layout views of one questionnaire row, kept as its
 * tag.
 */
package com.zentaria.istudy.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 问卷适配器holder;
 * 
 */
final class QuestionHolder {
	TextView title, date;
	ImageView photo;
	LinearLayout layout;
	final QuestionAdapter adapter;

	QuestionHolder(QuestionAdapter adapter) {
		this.adapter = adapter;
	}
}
