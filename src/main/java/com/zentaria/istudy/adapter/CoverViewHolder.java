/*
 * Holds one ImageView for a PresentPicAdapter2 cell, with a back reference to that adapter.
 */
package com.zentaria.istudy.adapter;

import android.widget.ImageView;

final class CoverViewHolder {
	
	final PresentPicAdapter2 adapter;
	
	CoverViewHolder(PresentPicAdapter2 adapter) {
		this.adapter = adapter;
	}
	
	ImageView image;

}
