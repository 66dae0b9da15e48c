/*
 * Holds the photo, score, exchanged marker and name views of one present row.
 */
package com.zentaria.istudy.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class PresentHolder {
	ImageView photo;
	TextView score, scoreYi;
	TextView name;
	final PresentAdapter adapter;

	PresentHolder(PresentAdapter adapter) {
		this.adapter = adapter;
	}
}
