/*
 * Polls the player every 500 ms while play.isActive is true and stores the duration and position
 * on play. It then moves the progress bar and posts both values to controllerHandler as maxTime
 * and currentTime with what=0.
 */
package com.zentaria.istudy;

import android.os.Bundle;
import android.os.Message;

final class OfflineVideoProgressThread extends Thread {
	final OfflineVideoPlay play;

	OfflineVideoProgressThread(OfflineVideoPlay play) {
		super();
		this.play = play;
	}

	@Override
	public final void run() {
		super.run();
		while (play.isActive) {
			try {
				play.duration = play.mediaPlayer.getDuration();
				play.playPosition = play.mediaPlayer.getCurrentPosition();
				play.progressBar.setProgress(play.playPosition);
				Message message = Message.obtain();
				Bundle bundle = new Bundle();
				bundle.putInt("maxTime", play.duration);
				bundle.putInt("currentTime", play.playPosition);
				// When the position reaches exactly the duration, stopRunning is called before
				// this last update is posted.
				if (play.playPosition == play.duration) {
					OfflineVideoPlay.stopRunning(play);
				}
				message.setData(bundle);
				message.what = 0;
				play.controllerHandler.sendMessage(message);
				Thread.sleep(500);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
}
