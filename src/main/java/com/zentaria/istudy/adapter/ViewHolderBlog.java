/*
 * Holds the widgets of one DiaryAdapter row; OnTouchSwipeListener reads it from the row's tag to
 * reach the row's arrow icon.
 */
package com.zentaria.istudy.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class ViewHolderBlog {
	final DiaryAdapter owner;

	ViewHolderBlog( DiaryAdapter adapter) {
        owner = adapter;
	}
	
	TextView timeText;
	TextView contentText;
	TextView titleText;
	ImageView coverImage;
	ImageView arrowIcon;


}
