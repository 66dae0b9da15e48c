/*
 * Holds one discussion row's views. DiscussAdapter2.getView finds them once and stores this holder
 * as the row tag, so a cached row is rebound without searching again.
 */
package com.zentaria.istudy.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class DiscussViewHolder2{
	
	LinearLayout container;
	TextView userName;
	TextView supportCount;
	TextView commentCount;
	TextView titleText;
	TextView timeText;
	ImageView userImage;
	LinearLayout topButton;
	LinearLayout commentButton;
	// 举报
	LinearLayout reportButton;
	
	final DiscussAdapter2 adapter;
	
	DiscussViewHolder2(DiscussAdapter2 adapter){
		this.adapter = adapter;
	}
	
}
