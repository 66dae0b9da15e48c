/*
 * Background loop that polls the player position of BlogVideoPlay about every 500 ms while
 * isActive is true. It stores the position in playPosition and moves the progress bar. It then
 * posts a what 0 message carrying the duration under "1" and the position under "2", which the
 * handler formats on its own thread.
 */
package com.zentaria.istudy;

import android.os.Bundle;
import android.os.Message;

/**
 * 视频播放进度条线程
 * 
 */
final class VideoProgressThread extends Thread {
	final VideoPreparedListener preparedListener;
    
	private final int duration;

	VideoProgressThread(VideoPreparedListener videoPreparedListener, int duration) {
		this.preparedListener = videoPreparedListener;
		this.duration = duration;
	}

	@Override
	public final void run() {
		super.run();
		// The loop ends only when isActive turns false; an interrupt during sleep is printed and
		// the loop continues.
		while (preparedListener.videoPlay.isActive) {
			preparedListener.videoPlay.playPosition = preparedListener.videoPlay.mediaPlayer.getCurrentPosition();
			BlogVideoPlay.markStarted(preparedListener.videoPlay);
			preparedListener.videoPlay.progressSeekBar.setProgress(preparedListener.videoPlay.playPosition);
			final Message msg = new Message();
			final Bundle data = new Bundle();
			data.putInt("1", duration);
			data.putInt("2", preparedListener.videoPlay.playPosition);
			msg.setData(data);
			msg.what = 0;
			preparedListener.videoPlay.handler.sendMessage(msg);
			try {
				Thread.sleep(500);
			} catch (final InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
}
