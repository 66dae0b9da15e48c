/*
 * Holds the image and check views of one BackgroundAdapter item, stored as the view's tag.
 */
package com.zentaria.istudy.adapter;

import android.widget.ImageView;

final class BackgroundViewHolder
{
	final BackgroundAdapter owner;
	ImageView image;
	ImageView check;
	BackgroundViewHolder(BackgroundAdapter backgroundAdapter)
	{
		super();
		owner = backgroundAdapter;
	}
}
