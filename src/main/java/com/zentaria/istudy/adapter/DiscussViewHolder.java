/*
 * Holds the title, content, image and clickable container views of one DiscussAdapter row, stored
 * as the row's tag.
 */
package com.zentaria.istudy.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class DiscussViewHolder
{
	final DiscussAdapter owner;
	TextView title;
	TextView content;
	ImageView image;
	LinearLayout container;
	
	DiscussViewHolder(DiscussAdapter discussadapter)
	{ 
		super();
		owner = discussadapter;
	}
}
