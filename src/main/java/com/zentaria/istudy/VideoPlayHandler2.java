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
	 * Formats milliseconds as m:ss. For example, 65000 gives "1:05". Minutes are not capped at 59,
	 * so 3725000 gives "62:05".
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
			// Key "1" holds the duration and key "2" the current position, as filled by the
			// progress thread.
			int t = msg.getData().getInt("1");
			int per = msg.getData().getInt("2");
			play.timeText.setText(formatTime(per) + "/" + formatTime(t));
			// A position exactly equal to the duration calls playFailed on each such update.
			if (per == t) {
				play.playFailed();
			}

			// within five seconds before the question time, ask once the
			// second progress update arrives
			if (play.questionFlag.equals("Y")
					&& play.questionCount - per > 0
					&& play.questionCount
							- per <= 5000
					&& play.answerCorrect.equals("")) {
				play.questionStage += 1;
				if (play.questionStage == 2) {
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

			// The ask button is enabled only once the loading view is hidden.
			if (play.loadingView.getVisibility() != View.VISIBLE) {
				play.askLayout.setEnabled(true);
			}
			break;
		case 1:
			play.hideControls();
			break;
		case 2:
			play.syncVolume();
			break;
		}
	}
}
