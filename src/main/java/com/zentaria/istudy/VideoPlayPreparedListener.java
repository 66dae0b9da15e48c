/*
 * Runs once the player is prepared. It sizes the video, stores the duration and uses it as the
 * seek bar maximum, seeks to the saved position and starts playback. It then hides the loading
 * view and starts the thread that polls progress.
 */
package com.zentaria.istudy;

import android.media.MediaPlayer;
import android.view.View;

final class VideoPlayPreparedListener implements MediaPlayer.OnPreparedListener {
	final VideoPlay play;
	private final int seekPosition;

	VideoPlayPreparedListener(VideoPlay play,
			int seekPosition) {
		this.play = play;
		this.seekPosition = seekPosition;
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		VideoPlay.fitVideoSize(play);
		int totalLen = play.mediaPlayer.getDuration();
		play.videoToalLength = totalLen;
		play.sb_vedio.setMax(totalLen);

		play.mediaPlayer.seekTo(seekPosition);
		play.mediaPlayer.start();
		play.ll_loading.setVisibility(View.GONE);
		play.mThread = new VideoPlayProgressThread(
				this, totalLen);
		play.mThread.start();
		play.isPause = "Y";
	}
}
