/*
 * Submits the answer to an in-video question. It reads either the radio answer or the checkbox
 * answer into quesAnStr, and shows a toast when that answer is empty. Otherwise it logs the answer
 * with an InsertVideoLogTask and records the action with a TrackLogTask.
 */
package com.zentaria.istudy;

import android.view.View;
import android.widget.Toast;

import com.zentaria.istudy.task.InsertVideoLogTask;
import com.zentaria.istudy.task.TrackLogTask;
import com.zentaria.istudy.utilities.DeviceInfo;
import com.zentaria.istudy.utilities.UserPreferences;

final class VideoPlayAnswerClickListener implements View.OnClickListener {
	final VideoPlay play;
	private final String answerType;

	VideoPlayAnswerClickListener(VideoPlay play,
			String answerType) {
		this.play = play;
		this.answerType = answerType;
	}

	@Override
	public void onClick(View v) {
		// Types "1" and "0" are single choice and read the radio answer; any other type reads the
		// checkboxes.
		if (answerType.equals("1") || answerType.equals("0")) {
			play.quesAnStr = VideoPlay
					.getRadioAnswer(play);
		} else {
			play.quesAnStr = VideoPlay
					.getCheckboxAnswer(play);
		}
		// An empty answer stops here with a toast asking the user to answer, and neither task
		// runs.
		if (play.quesAnStr.equals("")) {
			Toast toastLogSuccess = Toast.makeText(
					play, "请回答问题!",
					Toast.LENGTH_LONG);
			toastLogSuccess.show();
		} else {
			// userId must not be null, since equals is called on it; when empty it is filled from
			// the saved login.
			if (play.userId.equals("")) {
				play.userId = UserPreferences
						.getLoginEmpno(play);
			}
			// The position sent is 5000 ms before playPosition, converted to a string, so 65000 is
			// sent as "60000".
			play.insertAnswerTask = new InsertVideoLogTask(
					play, play.userId,
					play.courseId, play.quesAnStr,
					play.startDate,
					(play.playPosition - 5000)
							+ "");
			play.insertAnswerTask.execute();

			new TrackLogTask(
					play,
					play.userId,
					"学习--视频问题回答",
					play.courseId,
					"ONL_STUDY_ANSWER",
					DeviceInfo.getCurrentTime(),
					DeviceInfo.getCurrentTime()).execute();
		}
	}
}
