package com.zentaria.istudy.ebook;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 书签列表行的控件
 */
final class BookmarkViewHolder {
	TextView nameView;
	TextView timeView;
	ImageView deleteView;

	BookmarkViewHolder(BookmarkAdapter adapter) {
	}
}
