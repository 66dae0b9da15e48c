/*
 * Caches one news row's image and text views, found at inflation and kept as the row's tag by
 * TechnologyAdapter.
 */
package com.zentaria.istudy.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class TechnologyViewHolder {
	
	final TechnologyAdapter owner;
	
	TechnologyViewHolder(TechnologyAdapter owner) {
		this.owner = owner;
	}
	
	ImageView imageView;
	TextView titleView;
	TextView timeView;
	TextView supportView;
	TextView commentView;

}
