/*
 * Runs the same polling loop as the voice detail screen, for BlogVoiceDetialWeb. After setPlaying
 * it records the duration. Then, while playing is true, every 500 ms it stores the position, moves
 * the seek bar and sends a what 0 message with "Max" and "Current" to the handler.
 */
package com.zentaria.istudy;

import android.os.Bundle;
import android.os.Message;

/**
 * 更新进度的线程
 * 
 */
final class VoiceDetialWebProgressRunnable implements Runnable {

	final BlogVoiceDetialWeb voiceDetialWeb;

	VoiceDetialWebProgressRunnable(BlogVoiceDetialWeb context) {
		this.voiceDetialWeb = context;
	}

	@Override
	public final void run() {

		BlogVoiceDetialWeb.setPlaying(voiceDetialWeb);
		// Stored as a string so the handler can parse it back into the total duration.
		voiceDetialWeb.playedTrackId = String.valueOf(voiceDetialWeb.mediaPlayer.getDuration());
		while (voiceDetialWeb.playing) {
			voiceDetialWeb.position = voiceDetialWeb.mediaPlayer.getCurrentPosition();
			voiceDetialWeb.seekBar.setProgress(voiceDetialWeb.position);

			final Message msg = new Message();
			final Bundle data = new Bundle();
			data.putInt("Max", voiceDetialWeb.duration);
			data.putInt("Current", voiceDetialWeb.position);
			msg.setData(data);
			msg.what = 0;
			voiceDetialWeb.handler.sendMessage(msg);

			try {
				Thread.sleep(500);
			} catch (final InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
}
