/*
 * UI-thread handler for VideoPlay. Message 0 carries the duration and position from the progress
 * thread: it updates the time label, stops polling at the end, and may pause playback to fetch a
 * question. Message 1 calls hide and message 2 calls initVolumeSet.
 */
package com.zentaria.istudy;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.zentaria.istudy.task.VideoQuestionTask;
import com.zentaria.istudy.utilities.UserPreferences;

final class VideoPlayHandler2 extends Handler {
	final VideoPlay play;

	VideoPlayHandler2(VideoPlay play) {
		this.play = play;
	}

	/**
	 * Formats milliseconds as minutes:seconds with two-digit seconds, so 125400 gives "2:05";
	 * minutes are never folded into hours.
	 */
	private static String formatTime(int millis) {
		StringBuffer sb = new StringBuffer();
		int second = millis / 1000;// s
		int minute = second / 60;// m
		int s = second % 60;
		sb.append(minute).append(":");
		if (s < 10) {
			sb.append(0);
		}
		sb.append(s);
		return sb.toString();
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 0:
			int t = msg.getData().getInt("1");
			int per = msg.getData().getInt("2");
			play.tv_time.setText(formatTime(per) + "/" + formatTime(t));
			// A position exactly equal to the duration stops the polling thread (disablePlay).
			if (per == t) {
				VideoPlay.disablePlay(play);
			}

			// within five seconds before the question time, ask once the
			// second progress update arrives
			if (play.ifQuesString.equals("Y")
					&& play.btnStep - per > 0
					&& play.btnStep
							- per <= 5000
					&& play.isRight.equals("")) {
				// isStep keeps rising after 2, so later updates in the window do not fetch again;
				// once isRight is set, the window condition fails.
				play.isStep += 1;
				if (play.isStep == 2) {
					play.mediaPlayer.pause();
					if (play.userId == null || play.userId.equals("")) {
						play.userId = UserPreferences
								.getLoginEmpno(play);
					}
					new VideoQuestionTask(
							play,
							play.courseId,
							play.userId)
							.execute();
				}
			}

			// The ask control is re-enabled on every update once the loading view is no longer
			// visible.
			if (play.ll_loading.getVisibility() != View.VISIBLE) {
				play.lltextAsk.setEnabled(true);
			}
			break;
		case 1:
			play.hide();
			break;
		case 2:
			play.initVolumeSet();
			break;
		}
	}
}
