/*
 * Dialog button handler that cancels the dialog and then finishes the VideoPlay activity.
 */
package com.zentaria.istudy;

import android.content.DialogInterface;

final class VideoPlayExitDialogListener implements
		DialogInterface.OnClickListener {
	final VideoPlay play;

	VideoPlayExitDialogListener(VideoPlay play) {
		this.play = play;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
		play.finish();
	}
}
