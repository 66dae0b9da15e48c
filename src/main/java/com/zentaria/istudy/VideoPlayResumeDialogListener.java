package com.zentaria.istudy;

import android.content.DialogInterface;

final class VideoPlayResumeDialogListener implements
		DialogInterface.OnClickListener {
	final VideoPlay play;

	VideoPlayResumeDialogListener(VideoPlay play) {
		this.play = play;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
		play.mobileNetwork = true;
		// Playback restarts only if a player exists, is not playing, no overlay is active, and
		// goFlag is false.
		if (play.mediaPlayer != null
				&& !play.mediaPlayer.isPlaying()
				&& !play.forPause
				&& !play.goFlag) {
			play.mediaPlayer.start();
		}
	}
}
