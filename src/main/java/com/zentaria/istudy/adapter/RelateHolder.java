/*
 * Holds the four text views of one contact row.
 */
package com.zentaria.istudy.adapter;

import android.widget.TextView;

final class RelateHolder {
	TextView title, person, phone, mail;
	final RelateAdapter adapter;
	RelateHolder(RelateAdapter adapter) {
		this.adapter = adapter;
	}
}
