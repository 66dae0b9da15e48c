/*
 * Volume bar handler: every progress change sets the music stream volume to the bar value with no
 * flags. It then posts updateMessage to the VideoPlay handler after 500 ms. Touch start and stop
 * are ignored.
 */
package com.zentaria.istudy;

import android.media.AudioManager;
import android.widget.SeekBar;

final class VideoPlaySeekBarListener implements SeekBar.OnSeekBarChangeListener {
	final VideoPlay play;

	VideoPlaySeekBarListener(VideoPlay play) {
		this.play = play;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		play.mAudioManager
				.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
		play.handler.sendMessageDelayed(
				play.handler.obtainMessage(play.updateMessage),
				500);
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}
}
