/*
 * Keeps the name, id and question views of one offline row.
 */
package com.zentaria.istudy.adapter;

import android.widget.TextView;

final class OfflinePageHolder {

	final OfflinePageAdapter adapter;
	TextView name;
	TextView id;
	TextView question;

	OfflinePageHolder(OfflinePageAdapter adapter) {
		this.adapter = adapter;
	}
}
