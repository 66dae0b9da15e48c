/*
 * Click handler that dismisses the given photo popup; it is attached to the popup's whole layout
 * view.
 */
package com.zentaria.istudy;

import android.view.View;

final class PopupWindowDismissListener implements View.OnClickListener {
	final BlogSharePhotoPopupWindow popup;

	PopupWindowDismissListener(
			BlogSharePhotoPopupWindow popup) {
		this.popup = popup;
	}

	@Override
	public void onClick(View v) {
		popup.dismiss();
	}
}
