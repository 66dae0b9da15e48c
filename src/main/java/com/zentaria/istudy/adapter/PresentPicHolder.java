/*
 * Keeps the sized image view of one cell for PresentPicAdapter.
 */
package com.zentaria.istudy.adapter;

import android.widget.ImageView;

final class PresentPicHolder {

	final PresentPicAdapter adapter;

	ImageView image;

	PresentPicHolder(PresentPicAdapter adapter) {
		this.adapter = adapter;
	}
}
