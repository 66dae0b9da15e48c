/*
 * Holds the single ImageView of a PhotoGridAdapter cell and is kept as the cell's tag for reuse.
 */
package com.zentaria.istudy.adapter;

import android.widget.ImageView;

public final class PhotoGridHolder {
	final PhotoGridAdapter adapter;

	public PhotoGridHolder(PhotoGridAdapter adapter) {
		this.adapter = adapter;
	}

	public ImageView image;
}
