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
		play.mediaPlayer.setDisplay(play.surfaceHolder);
		play.playPauseImage.setBackgroundResource(R.drawable.movie_stop_bt);
		// A positive currentPosition, set by the progress thread, means the player already ran, so
		// it just resumes.
		if (play.currentPosition > 0) {
			play.mediaPlayer.start();
		} else {
			// Otherwise saved progress and question state for this video are restored; zero or
			// less starts fresh.
			int lastTime = play.progressStore.getProgress(play.videoId);
			Log.i("log123", "-----------------progress:" + lastTime);
			if (lastTime > 0) {
				play.questionShown = play.progressStore.getQuestionShown(play.videoId);
				play.answerCorrect = play.progressStore.getAnswerCorrect(play.videoId);
				play.playMedia(lastTime);
			} else {
				play.playMedia(0);
			}
		}
	}

	@Override
	public final void surfaceDestroyed(SurfaceHolder holder) {
		play.hideControllerPlus();
	}
}
