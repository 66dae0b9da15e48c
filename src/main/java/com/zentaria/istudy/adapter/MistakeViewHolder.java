/*
 * Caches one answer row's text, mark image and name layout, and MistakesAdapter stores it as the
 * row's tag.
 */
package com.zentaria.istudy.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class MistakeViewHolder {
	public TextView answerText;
	public ImageView markImage;
	public LinearLayout nameLayout;

	final MistakesAdapter owner;

	public MistakeViewHolder(MistakesAdapter adapter) {
		owner = adapter;
	}
}
