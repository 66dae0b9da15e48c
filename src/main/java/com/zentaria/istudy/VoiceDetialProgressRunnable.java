/*
 * Marks BlogVoiceDetial as playing, then loops while playing is true. Every 500 ms it copies the
 * player position into currentPosition and the seek bar. It then sends a what 0 message with "Max"
 * and "Current" to the handler for the time text.
 */
package com.zentaria.istudy;

import android.os.Bundle;
import android.os.Message;

/**
 * 更新进度的线程
 * 
 */
final class VoiceDetialProgressRunnable implements Runnable {

	final BlogVoiceDetial voiceDetial;

	VoiceDetialProgressRunnable(BlogVoiceDetial context) {
		this.voiceDetial = context;
	}

	@Override
	public final void run() {

		voiceDetial.setPlaying();
		// The handler parses this string back with Integer.parseInt, so it must hold the duration
		// before the first message is sent.
		voiceDetial.playIndexText = String.valueOf(voiceDetial.mediaPlayer.getDuration());
		while (voiceDetial.playing) {
			voiceDetial.currentPosition = voiceDetial.mediaPlayer.getCurrentPosition();
			voiceDetial.seekBar.setProgress(voiceDetial.currentPosition);
			final Message msg = new Message();
			final Bundle data = new Bundle();
			data.putInt("Max", voiceDetial.duration);
			data.putInt("Current", voiceDetial.currentPosition);
			msg.setData(data);
			msg.what = 0;
			voiceDetial.handler.sendMessage(msg);
			try {
				Thread.sleep(500);
			} catch (final InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
}
