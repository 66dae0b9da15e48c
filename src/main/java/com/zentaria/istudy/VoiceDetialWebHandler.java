/*
 * Handles progress messages for BlogVoiceDetialWeb on the handler's thread, passing the current
 * position to updateTimeText.
 */
package com.zentaria.istudy;

import android.os.Handler;
import android.os.Message;

/**
 * Handler类 更新进度的线程
 * 
 */
final class VoiceDetialWebHandler extends Handler {

	final BlogVoiceDetialWeb voiceDetialWeb;

	VoiceDetialWebHandler(BlogVoiceDetialWeb context) {
		this.voiceDetialWeb = context;
	}

	@Override
	public final void handleMessage(final Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 0:
			final int current = msg.getData().getInt("Current");
			// playedTrackId holds the duration as a string, written by the progress runnable
			// before it sends any message; a non-numeric value would throw NumberFormatException.
			BlogVoiceDetialWeb.updateTimeText(voiceDetialWeb, current, Integer.parseInt(voiceDetialWeb.playedTrackId));
			break;
		default:
			break;
		}
	}
}
