/*
 * Closes mCmPopupWindow if it is open and sets the field to null, so a second click does nothing.
 */
package com.zentaria.istudy;

import android.view.View;

final class VideoPlayDismissClickListener implements View.OnClickListener {
	final VideoPlay play;

	VideoPlayDismissClickListener(VideoPlay play) {
		this.play = play;
	}

	@Override
	public void onClick(View v) {
		if (play.mCmPopupWindow != null) {
			play.mCmPopupWindow.dismiss();
			play.mCmPopupWindow = null;

		}
	}
}
