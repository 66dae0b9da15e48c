/*
 * Click handler that asks the popup's BlogSharePhoto to capture an image, then dismisses that
 * popup.
 */
package com.zentaria.istudy;

import android.view.View;

final class BlogSharePhotoCameraListener implements View.OnClickListener {
	final BlogSharePhotoPopupWindow popup;

	BlogSharePhotoCameraListener(
			BlogSharePhotoPopupWindow popup) {
		this.popup = popup;
	}

	@Override
	public void onClick(View v) {
		popup.photo.captureImage();
		popup.dismiss();
	}
}
