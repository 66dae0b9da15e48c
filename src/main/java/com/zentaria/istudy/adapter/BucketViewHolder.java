/*
 * Holds the four child views of one bucket row, which ImageBucketAdapter looks up once and keeps
 * in the row's tag.
 */
package com.zentaria.istudy.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class BucketViewHolder {
	ImageView imageView;
	ImageView selectedIcon;
	TextView nameText;
	TextView countText;
	final ImageBucketAdapter adapter;

	BucketViewHolder(ImageBucketAdapter adapter) {
		this.adapter = adapter;
	}
}
