/*
 * Keeps the title, URL and logo views of one link row for NormalUrlAdapter.
 */
package com.zentaria.istudy.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class NormalUrlHolder {

	final NormalUrlAdapter adapter;
	TextView title;
	TextView url;
	ImageView logo;

	NormalUrlHolder(NormalUrlAdapter adapter) {
		this.adapter = adapter;
	}
}
