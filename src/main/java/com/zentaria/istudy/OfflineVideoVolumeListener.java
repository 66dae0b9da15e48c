/*
 * Sets the music stream volume from the seek bar whenever the bar changes, then posts message 2 to
 * controllerHandler half a second later.
 */
package com.zentaria.istudy;

import android.media.AudioManager;
import android.widget.SeekBar;

final class OfflineVideoVolumeListener implements SeekBar.OnSeekBarChangeListener {
	final OfflineVideoPlay play;

	OfflineVideoVolumeListener(OfflineVideoPlay play) {
		this.play = play;
	}

	@Override
	public final void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// The progress value is used as the volume index, so the bar's range has to match the
		// stream's volume range. Flag 0 shows no system volume panel.
		play.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress,
				0);
		play.controllerHandler.sendMessageDelayed(
				play.controllerHandler.obtainMessage(2), 500);
	}

	// 开始拖动触发
	@Override
	public final void onStartTrackingTouch(SeekBar seekBar) {

	}

	// 结束拖动触发
	@Override
	public final void onStopTrackingTouch(SeekBar seekBar) {

	}
}
