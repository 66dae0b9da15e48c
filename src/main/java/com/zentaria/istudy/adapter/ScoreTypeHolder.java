/*
 * Keeps the code and type text views of one popup row.
 */
package com.zentaria.istudy.adapter;

import android.widget.TextView;

final class ScoreTypeHolder {

	final ScoreTypeAdapter adapter;

	TextView code;
	TextView type;

	ScoreTypeHolder(ScoreTypeAdapter adapter) {
		this.adapter = adapter;
	}
}
