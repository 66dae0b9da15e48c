/*
 * Ties the video surface's lifecycle to the OfflineVideoPlay player. On creation it attaches the
 * display, then either resumes playback or prepares it from a stored position. On destruction it
 * calls enableAutoResume.
 */
package com.zentaria.istudy;

import android.util.Log;
import android.view.SurfaceHolder;

public final class OfflineVideoSurfaceCallback implements
		android.view.SurfaceHolder.Callback {
	final OfflineVideoPlay play;

	public OfflineVideoSurfaceCallback(OfflineVideoPlay play) {
		this.play = play;
	}

	@Override
	public final void surfaceChanged(SurfaceHolder holder, int format,
			int width, int height) {
	}

	@Override
	public final void surfaceCreated(SurfaceHolder holder) {
		// The display is attached on every creation, because a destroyed surface cannot be drawn
		// to again.
		play.mediaPlayer.setDisplay(play.surfaceHolder);
		play.playPauseImage.setBackgroundResource(R.drawable.movie_stop_bt);
		// A positive playPosition, set by the progress thread, means the player already ran, so
		// it just resumes.
		if (play.playPosition > 0) {
			play.mediaPlayer.start();
		} else {
			// With no in-memory position, progressStore supplies this video's saved position. If
			// that position is above 0, questionShown and answerCorrect are restored before
			// preparing from there; otherwise preparation starts at 0.
			int lastTime = play.progressStore.getProgress(play.videoId);
			Log.i("log123", "-----------------progress:" + lastTime);
			if (lastTime > 0) {
				play.questionShown = play.progressStore.getAnswer(play.videoId);
				play.answerCorrect = play.progressStore.getAnswerRight(play.videoId);
				OfflineVideoPlay.prepareFrom(play, lastTime);
			} else {
				OfflineVideoPlay.prepareFrom(play, 0);
			}
		}
	}

	@Override
	public final void surfaceDestroyed(SurfaceHolder holder) {
		OfflineVideoPlay.enableAutoResume(play);
	}
}
