package com.zentaria.istudy;

import android.view.SurfaceHolder;

public final class VideoPlaySurfaceCallback implements SurfaceHolder.Callback {

	final VideoPlay play;

	public VideoPlaySurfaceCallback(
			VideoPlay play) {
		this.play = play;
	}

	public void surfaceChanged(SurfaceHolder surfaceholder,
			int i, int j, int k) {
	}

	/**
	 * The player is attached to the surface only once the surface exists; goFlag is reset when it is
	 * destroyed.
	 */
	public void surfaceCreated(SurfaceHolder arg0) {
		play.mediaPlayer
				.setDisplay(play.surfaceHolder);
	}

	public void surfaceDestroyed(SurfaceHolder arg0) {
		VideoPlay.resetGoFlag(play);
	}

}
