/*
 * Holds one message row's name, content, time and unread-count views, its badge layout and its
 * avatar; MessageAdapter stores it as the row tag.
 */
package com.zentaria.istudy.adapter;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

final class MessageViewHolder{
	
	TextView nameText;
	TextView titleText;
	TextView timeText;
	TextView countText;
	FrameLayout countLayout;
	ImageView avatar;
	
	final MessageAdapter owner;
	
	MessageViewHolder(MessageAdapter owner){
		this.owner = owner;
	}
}
