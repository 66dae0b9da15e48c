/*
 * Caches the views of one discussion row, found once at inflation and stored as the row's tag;
 * DiscussAdapter3 refills them and attaches listeners to the top and report areas.
 */
package com.zentaria.istudy.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class DiscussViewHolder3 {
	
	final DiscussAdapter3 adapter;
	
	DiscussViewHolder3(DiscussAdapter3 adapter) {
		this.adapter = adapter;
	}
	
	TextView usernameView;
	TextView supportCountView;
	TextView commentCountView;
	TextView titleView;
	TextView timeView;
	ImageView userImageView;
	LinearLayout topLayout;
	LinearLayout commentLayout;
	LinearLayout reportLayout;
	LinearLayout containerLayout;
	
}
