/*
 * Finishes startup once the MediaPlayer is prepared. It resizes the surface, records the duration
 * and uses it as the seek bar maximum, then jumps to the offset given at construction and starts
 * playback. It then hides the loading view and launches a VideoProgressThread to poll the
 * position. Setting autoSaveFlag to "Y" is the last step.
 */
package com.zentaria.istudy;

import android.media.MediaPlayer;
import android.util.Log;
import android.view.View;

/**
 * 视频播放准备监听
 * 
 */
final class VideoPreparedListener implements MediaPlayer.OnPreparedListener {

	final BlogVideoPlay videoPlay;
	
	/**
	 * Offset in milliseconds passed to seekTo before start; 0 plays from the beginning.
	 */
	private final int seekMs;

	VideoPreparedListener(BlogVideoPlay context,int seekMs) {
		this.videoPlay = context;
		this.seekMs = seekMs;
	}
	
	@Override
	public final void onPrepared(final MediaPlayer mp) {
		BlogVideoPlay.resizeSurface(videoPlay);
		final int duration = videoPlay.mediaPlayer.getDuration();
		videoPlay.videoDuration = duration;
		videoPlay.progressSeekBar.setMax(duration);
		videoPlay.mediaPlayer.seekTo(seekMs);
		Log.i("log123", "--------------play  prepareTime:"+(System.currentTimeMillis()-videoPlay.startMillis));
		videoPlay.mediaPlayer.start();
		videoPlay.loadingView.setVisibility(View.GONE);
		videoPlay.workerThread = new VideoProgressThread(this, duration);
		videoPlay.workerThread.start();
		Log.i("log123", "--------------play  threadTime:"+(System.currentTimeMillis()-videoPlay.startMillis));
		videoPlay.autoSaveFlag = "Y";
	}

}
