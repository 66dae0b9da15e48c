/*
 * Holds one blog row's layout, photo and text views, stored once as the row's tag.
 */
package com.zentaria.istudy.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class BlogHolder {
	LinearLayout layout;
	ImageView photo;
	TextView title, likeCount, newFlag;
	final BlogAdapter2 adapter;
	BlogHolder(BlogAdapter2 adapter) {
		this.adapter = adapter;
	}
}
