package com.zentaria.istudy;

import android.os.Bundle;
import android.os.Message;

final class VideoPlayProgressThread extends Thread {
	final VideoPlayPreparedListener parent;
	private final int totalLen;

	VideoPlayProgressThread(
			VideoPlayPreparedListener parent, int totalLen) {
		this.parent = parent;
		this.totalLen = totalLen;

	}

	@Override
	public void run() {
		super.run();
		// Polls every 500 ms while isPlay is true, sending the duration and position to the UI
		// handler as message 0.
		while (parent.play.isPlay) {
			VideoPlay.markVideoStarted(parent.play);
			parent.play.playPosition = parent.play.mediaPlayer
					.getCurrentPosition();
			if (parent.play.maxIndex == 0) {
				// pick a random question time between 3/4 and 4/5 of the video
				if (totalLen > 0) {
					// With totalLen 100000, min is 75000 and max is 80000. If the position is
					// already inside that window, min becomes the position.
					int min = (totalLen / 4 * 3);// left
					int max = (totalLen / 5 * 4);// right
					if (parent.play.playPosition > min
							&& parent.play.playPosition <= max) {
						min = parent.play.playPosition;
					}
					int rnd = max - min;
					// The compound assignment truncates back to int, so btnStep lands within
					// min to max.
					rnd *= Math.random();
					parent.play.btnStep = min
							+ rnd;
					if (parent.play.btnStep >= max) {
						parent.play.btnStep = max;
					}
				}
				parent.play.maxIndex = 1;
			}
			parent.play.sb_vedio
					.setProgress(parent.play.playPosition);
			Message msg = new Message();
			Bundle b = new Bundle();
			b.putInt("1", totalLen);
			b.putInt("2", parent.play.playPosition);
			msg.setData(b);
			msg.what = 0;
			parent.play.handler.sendMessage(msg);

			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
}
