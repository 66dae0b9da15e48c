/*
 * Keeps the image, name, date, score and minor-type views of one row for MyScoreAdapter.
 */
package com.zentaria.istudy.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class MyScoreHolder {

	final MyScoreAdapter adapter;
	ImageView image;
	TextView name;
	TextView date;
	TextView score;
	TextView minType;

	MyScoreHolder(MyScoreAdapter adapter) {
		this.adapter = adapter;
	}
}
