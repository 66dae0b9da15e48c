/*
 * Maps the volume seek bar of BlogVideoPlay straight onto the music stream volume, so bar progress
 * must stay within that stream's volume range. Flag 0 shows no system volume UI.
 */
package com.zentaria.istudy;

import android.media.AudioManager;
import android.widget.SeekBar;

final class VolumeSeekListener implements SeekBar.OnSeekBarChangeListener {
	final BlogVideoPlay videoPlay;

	VolumeSeekListener(BlogVideoPlay blogVideoPlay) {
		videoPlay = blogVideoPlay;
	}

	@Override
	public final void onProgressChanged(final SeekBar seekBar, final int progress, final boolean fromUser) {
		videoPlay.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
		// Each change queues a message whose what is progressMessage, 500 ms later, so a drag
		// queues one message per change.
		videoPlay.handler.sendMessageDelayed(videoPlay.handler.obtainMessage(videoPlay.progressMessage), 500);
	}

	@Override
	public final void onStartTrackingTouch(final SeekBar seekBar) {

	}

	@Override
	public final void onStopTrackingTouch(final SeekBar seekBar) {

	}
}
