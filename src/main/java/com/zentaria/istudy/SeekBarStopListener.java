/*
 * Applies a seek when the user lifts a finger from the video progress bar of BlogVideoPlay. The
 * progress and start-tracking callbacks are empty, so dragging alone moves nothing. On release,
 * the bar's progress is sent to the player; VideoPreparedListener sets the bar's maximum to
 * getDuration, so progress is in milliseconds.
 */
package com.zentaria.istudy;

import android.view.View;
import android.widget.SeekBar;
import com.zentaria.istudy.task.VideoLogTask;
import com.zentaria.istudy.utilities.DeviceInfo;

/**
 * 视频播放Seek滚动条监听器
 *
 */
final class SeekBarStopListener implements SeekBar.OnSeekBarChangeListener {
	final BlogVideoPlay videoPlay;

	SeekBarStopListener(BlogVideoPlay context) {
		this.videoPlay = context;
	}

	@Override
	public final void onProgressChanged(final SeekBar seekbar, final int progress, final boolean fromUser) {

	}

	@Override
	public final void onStartTrackingTouch(final SeekBar seekbar) {

	}

	@Override
	public final void onStopTrackingTouch(final SeekBar seekbar) {
		final int progress = seekbar.getProgress();
		// The seek, restart and "4" video log happen only while the player exists and is playing;
		// a release while paused or before preparation changes nothing.
		if (videoPlay.mediaPlayer != null && videoPlay.mediaPlayer.isPlaying()) {

			videoPlay.mediaPlayer.seekTo(progress);
			videoPlay.mediaPlayer.start();
			videoPlay.loadingView.setVisibility(View.GONE);
			videoPlay.studyLogTask = new VideoLogTask(videoPlay, videoPlay.userAccount, videoPlay.blogId, "4", DeviceInfo.getCurrentTime(), "", videoPlay.videoType);
			videoPlay.studyLogTask.execute();
		}
	}
}
