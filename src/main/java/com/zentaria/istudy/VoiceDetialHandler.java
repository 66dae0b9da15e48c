/*
 * Receives progress messages for BlogVoiceDetial and updates the play-time display on the
 * handler's thread.
 */
package com.zentaria.istudy;

import android.os.Handler;
import android.os.Message;

/**
 * Handler类 更新进度的线程
 * 
 */
final class VoiceDetialHandler extends Handler {

	final BlogVoiceDetial voiceDetial;

	VoiceDetialHandler(BlogVoiceDetial context) {
		this.voiceDetial = context;
	}

	@Override
	public final void handleMessage(final Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 0:
			final int current = msg.getData().getInt("Current");
			// Only "Current" is read; the total is parsed from playIndexText, which the progress
			// runnable sets to the duration as a decimal string.
			voiceDetial.showPlayTime(current, Integer.parseInt(voiceDetial.playIndexText));
			break;
		default:
			break;
		}
	}
}
