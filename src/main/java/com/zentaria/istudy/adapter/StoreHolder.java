/*
 * Holds one saved-item row's image, delete button, title, date and layout views.
 */
package com.zentaria.istudy.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class StoreHolder {
	ImageView photo, deleteButton;
	TextView title, date;
	LinearLayout layout;
	final StoreAdapter adapter;
	StoreHolder(StoreAdapter adapter) {
		this.adapter = adapter;
	}
}
