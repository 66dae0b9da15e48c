/*
 * Click handler that asks the popup's BlogSharePhoto to pick an image, then dismisses that popup.
 */
package com.zentaria.istudy;

import android.view.View;

final class BlogSharePhotoAlbumListener implements View.OnClickListener {
	final BlogSharePhotoPopupWindow popup;

	BlogSharePhotoAlbumListener(
			BlogSharePhotoPopupWindow popup) {
		this.popup = popup;
	}

	@Override
	public void onClick(View v) {
		popup.photo.pickImage();
		popup.dismiss();
	}
}
