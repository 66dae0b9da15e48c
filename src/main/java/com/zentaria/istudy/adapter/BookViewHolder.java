/*
 * Holds the cover image and name text views of one bookshelf cell, stored as that cell's tag.
 */
package com.zentaria.istudy.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class BookViewHolder {
	
	final BookshelfAdapter owner;
	
	BookViewHolder(BookshelfAdapter owner) {
		this.owner = owner;
	}

	ImageView coverView;
	TextView nameView;
	
}
