/*
 * Caches the 16 child views of one study row. StudyListAdapter fills it when it inflates a row,
 * stores it in the row's tag and rebinds it on each getView call.
 */
package com.zentaria.istudy.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class ViewHolder {
	ImageView playIcon;
	ImageView typeIcon;
	ImageView downIcon;
	ImageView imageView;
	ImageView classIcon;
	ImageView shareIcon;
	LinearLayout numLayout;
	LinearLayout commentLayout;
	LinearLayout introLayout;
	TextView numText;
	TextView commentText;
	TextView infoText;
	TextView nameText;
	TextView timeText;
	TextView bottomNameText;
	TextView bottomTimeText;
	final StudyListAdapter adapter;

	ViewHolder(StudyListAdapter adapter) {
		this.adapter = adapter;
	}
}
