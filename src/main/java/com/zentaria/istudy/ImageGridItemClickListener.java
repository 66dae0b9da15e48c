/*
 * On a tap anywhere in the grid it only calls notifyDataSetChanged on the image adapter. The
 * position and id are ignored, so every visible cell is rebound.
 */
package com.zentaria.istudy;

import android.view.View;
import android.widget.AdapterView;

final class ImageGridItemClickListener implements AdapterView.OnItemClickListener {

	final ImageGridActivity imageGridActivity;

	ImageGridItemClickListener(ImageGridActivity imageGridActivity) {
		this.imageGridActivity = imageGridActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		imageGridActivity.imageAdapter.notifyDataSetChanged();
	}
}
