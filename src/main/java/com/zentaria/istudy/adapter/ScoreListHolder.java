/*
 * Keeps the image, name, date, score and minor-type views of one row for ScoreListAdapter.
 */
package com.zentaria.istudy.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class ScoreListHolder {

	final ScoreListAdapter adapter;
	ImageView image;
	TextView name;
	TextView date;
	TextView score;
	TextView minType;

	ScoreListHolder(ScoreListAdapter adapter) {
		this.adapter = adapter;
	}
}
