/*
 * Keeps one list row's views (date and other text fields, cover, avatar and play, pause and arrow
 * images, action, share and footer layouts and a progress bar) so a row is searched only once;
 * owner links the holder to a BlogAdapter.
 */
package com.zentaria.istudy.adapter;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

final class CourseViewHolder{
	
	FrameLayout coverFrame;
	FrameLayout arrowFrame;
	
	TextView dayText;
	TextView monthText;
	TextView titleText;
	TextView timeText;
	TextView durationText;
	TextView typeText;
	TextView statusText;
	TextView countText;
	
	ImageView coverImage;
	
	ImageView avatarImage;
	ImageView playIcon;
	ImageView pauseIcon;
	ImageView arrowIcon;
	
	LinearLayout actionLayout;
	LinearLayout shareLayout;
	LinearLayout footerLayout;
	
	ProgressBar progressBar;
	
	final BlogAdapter owner;
	
	CourseViewHolder(BlogAdapter owner){
		this.owner = owner;
	}
}
