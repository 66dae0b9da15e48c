/*
 * Handles taps on the BlogSharePhoto grid. The cell just past the last selected bitmap builds a
 * BlogSharePhotoPopupWindow. Any other cell opens PhotoActivity for that photo.
 */
package com.zentaria.istudy;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zentaria.istudy.utilities.PhotoSelection;

final class BlogSharePhotoItemClick implements AdapterView.OnItemClickListener {
	final BlogSharePhoto photo;

	BlogSharePhotoItemClick(BlogSharePhoto photo) {
		this.photo = photo;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		// The grid has one cell per selected bitmap plus one trailing cell, so with 3 bitmaps,
		// position 3 is the trailing cell.
		if (position == PhotoSelection.selectedBitmaps.size()) {
			// getCurrentFocus() can be null when nothing has focus; any exception from hiding the
			// keyboard is ignored and the popup still opens.
			try {
				photo.imm.hideSoftInputFromWindow(photo.getCurrentFocus()
						.getWindowToken(), 0);
			} catch (Exception e) {
			}
			new BlogSharePhotoPopupWindow(photo, photo, photo.photoGrid);
		} else {
			// needsReload is set to "Y" before leaving, and the grid position travels as the "ID"
			// extra.
			photo.needsReload = "Y";
			Intent intent = new Intent(photo, PhotoActivity.class);
			intent.putExtra("ID", position);
			photo.startActivity(intent);
		}
	}
}
