/*
 * Once the player is prepared, this sizes the video, sets the progress bar range to the duration,
 * seeks to the start position, starts playback and launches the progress thread.
 */
package com.zentaria.istudy;

import android.media.MediaPlayer;

final class OfflineVideoPreparedListener implements MediaPlayer.OnPreparedListener {
	final OfflineVideoPlay play;
	private final int startPosition;

	OfflineVideoPreparedListener(OfflineVideoPlay play, int startPosition) {
		this.play = play;
		this.startPosition = startPosition;
	}

	@Override
	public final void onPrepared(MediaPlayer mediaPlayer) {
		OfflineVideoPlay.fitVideoSize(play);
		int duration = play.mediaPlayer.getDuration();
		// The bar's max is the duration in milliseconds, matching the positions the progress
		// thread writes.
		play.progressBar.setMax(duration);
		// Seeking before start makes playback begin at startPosition, or at 0 for a fresh video.
		play.mediaPlayer.seekTo(startPosition);
		play.mediaPlayer.start();
		OfflineVideoPlay.startProgressThread(play);
	}
}
