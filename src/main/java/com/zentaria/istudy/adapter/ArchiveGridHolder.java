/*
 * Keeps the image view of one grid cell so ArchiveGridAdapter can rebind it without a lookup.
 */
package com.zentaria.istudy.adapter;

import android.widget.ImageView;

final class ArchiveGridHolder {

	final ArchiveGridAdapter adapter;
	ImageView image;

	ArchiveGridHolder(ArchiveGridAdapter adapter) {
		this.adapter = adapter;
	}
}
