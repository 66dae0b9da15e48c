/*
 * Submits the typed question. Non-empty text fills userId from the saved login if needed, then
 * starts VideoQuestionTask2 with the text and a TrackLogTask. Empty input shows a toast asking for
 * content instead.
 */
package com.zentaria.istudy;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.zentaria.istudy.task.TrackLogTask;
import com.zentaria.istudy.task.VideoQuestionTask2;
import com.zentaria.istudy.utilities.DeviceInfo;
import com.zentaria.istudy.utilities.UserPreferences;

final class VideoPlayQuestionSubmitListener implements View.OnClickListener {
	final VideoPlay play;
	private final TextView input;

	VideoPlayQuestionSubmitListener(VideoPlay play,
			TextView input) {
		this.play = play;
		this.input = input;
	}

	@Override
	public void onClick(View v) {
		String inputContent = input.getText()
				.toString();
		// Only an exactly empty string is rejected, so input made only of spaces passes and is
		// submitted.
		if (inputContent != null
				&& !inputContent.equals("")) {
			// userId must not be null, since equals is called on it here without a null check.
			if (play.userId.equals("")) {
				play.userId = UserPreferences
						.getLoginEmpno(play);
			}
			play.selectVideoQuestionTask = new VideoQuestionTask2(
					play, play.userId,
					play.courseId, inputContent);
			play.selectVideoQuestionTask.execute();
			new TrackLogTask(
					play,
					play.userId,
					"学习--视频提问",
					play.courseId,
					"ONL_STUDY_QUESTION",
					DeviceInfo.getCurrentTime(),
					DeviceInfo.getCurrentTime()).execute();
		} else {
			Toast toastLogSuccess = Toast.makeText(
					play, "提交内容不能为空，请输入!",
					Toast.LENGTH_LONG);
			toastLogSuccess.show();
		}
	}
}
