/*
 * Submits the answer to an in-video question shown by OfflineVideoPlay. It reads the answer from
 * the screen and asks the user to answer if nothing was chosen. Otherwise it sends the answer with
 * InsertVideoLogTask and records a TrackLogTask entry under ONL_STUDY_ANSWER.
 */
package com.zentaria.istudy;

import android.view.View;
import android.widget.Toast;

import com.zentaria.istudy.task.InsertVideoLogTask;
import com.zentaria.istudy.task.TrackLogTask;
import com.zentaria.istudy.utilities.DeviceInfo;

final class OfflineVideoAnswerClick implements android.view.View.OnClickListener {
	final OfflineVideoPlay play;
	private final String answer;

	OfflineVideoAnswerClick(OfflineVideoPlay play, String answer) {
		this.play = play;
		this.answer = answer;
	}

	@Override
	public final void onClick(View view) {
		// Answers "1" and "0" are single choice and read the radio choice; any other value reads
		// the checked options.
		if (answer.equals("1") || answer.equals("0")) {
			play.lastAnswer = OfflineVideoPlay.getRadioAnswer(play);
		} else {
			play.lastAnswer = OfflineVideoPlay.getCheckAnswer(play);
		}
		// An empty answer means no option was chosen; the long toast prompts the user and nothing
		// is sent.
		if (play.lastAnswer.equals("")) {
			Toast.makeText(play, "请回答问题!", Toast.LENGTH_LONG).show();
		} else {
			// userId is fetched from the login helper only while it is still empty.
			if (play.userId.equals(""))
				play.userId = play.loginHelper.getLoginEmpno(play);
			// The last argument is an empty string; the task is kept in play.evaluateTask.
			play.evaluateTask = new InsertVideoLogTask(play, play.userId,
					play.videoId, play.lastAnswer, play.sessionToken, "");
			play.evaluateTask.execute();
			// The log entry's start and end times are both the current time.
			new TrackLogTask(play, play.userId, "学习--视频问题回答",
					play.videoId, "ONL_STUDY_ANSWER", DeviceInfo.getCurrentTime(),
					DeviceInfo.getCurrentTime()).execute();
		}
	}
}
