/*
 * Polls the media player every 500 ms while playing is true. Each pass stores the current
 * position, moves the progress bar and sends a what 0 message carrying that position to the
 * activity's handler. An interrupted sleep is only printed, so the loop ends only when playing is
 * cleared.
 */
package com.zentaria.istudy;

import android.os.Bundle;
import android.os.Message;

final class VideoProgressRunnable implements Runnable {

	final KnowledgeShareDetail shareDetailActivity;

	VideoProgressRunnable(KnowledgeShareDetail shareDetailActivity) {
		this.shareDetailActivity = shareDetailActivity;
	}

	@Override
	public void run() {
		shareDetailActivity.playing = true;
		// playPosition is set once, to the duration as a string, before the loop starts;
		// ShareDetailHandler parses it on every message.
		shareDetailActivity.playPosition = String
				.valueOf(shareDetailActivity.mediaPlayer.getDuration());
		while (shareDetailActivity.playing) {
			shareDetailActivity.currentPosition = shareDetailActivity.mediaPlayer
					.getCurrentPosition();
			shareDetailActivity.voiceProgress
					.setProgress(shareDetailActivity.currentPosition);

			Message message = new Message();
			Bundle bundle = new Bundle();
			bundle.putInt("Max", shareDetailActivity.duration);
			bundle.putInt("Current", shareDetailActivity.currentPosition);
			message.setData(bundle);
			message.what = 0;
			shareDetailActivity.handler.sendMessage(message);

			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

}
