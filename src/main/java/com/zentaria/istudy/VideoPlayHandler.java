/*
 * Turns messages into UI work on the handler's thread: what 0 updates the time label from the
 * bundled max and current position, 1 hides the controls, and 2 resyncs the volume.
 */
package com.zentaria.istudy;

import android.os.Handler;
import android.os.Message;

/**
 * 视频Handler
 *
 */
final class VideoPlayHandler extends Handler {

	final BlogVideoPlay videoPlay;

	VideoPlayHandler(BlogVideoPlay context) {
		this.videoPlay = context;
	}

	/**
	 * Formats milliseconds as minutes:seconds with two-digit seconds and unpadded minutes; 65000
	 * gives "1:05" and 3725000 gives "62:05".
	 */
	private static String formatTime(final int millis) {
		final StringBuffer sb = new StringBuffer();
		final int seconds = millis / 1000 % 60;
		sb.append(millis / 60000).append(":");
		if (seconds < 10) {
			sb.append(0);
		}
		sb.append(seconds);
		return sb.toString();
	}

	@Override
	public final void handleMessage(final Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 0:
			// 更新进度显示
			final int max = msg.getData().getInt("1");
			// Keys "1" and "2" must match the bundle keys written by VideoProgressThread.
			final int current = msg.getData().getInt("2");
			videoPlay.timeView.setText(new StringBuilder().append(formatTime(current)).append("/").append(formatTime(max)).toString());
			break;
		case 1:
			// 隐藏控制层 (the delayed hide that showControls posts)
			BlogVideoPlay.hideControls(videoPlay);
			break;
		case 2:
			// 同步声量
			videoPlay.syncVolume();
			break;
		default:
			break;
		}
	}
}
