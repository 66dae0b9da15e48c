/*
 * Handles this button in the competition activity: it closes the result dialog, logs a BUTTONTRACK
 * event, stops the countdown if one exists, and finishes the activity through ActivityHelper with
 * result code 123, which is delivered to the caller.
 */
package com.zentaria.istudy;

import android.view.View;

import com.zentaria.istudy.task.TrackLogTask;
import com.zentaria.istudy.utilities.ActivityHelper;
import com.zentaria.istudy.utilities.DeviceInfo;

final class CancelChallengeClickListener implements View.OnClickListener {

	final KnowledgeCompetiton competitionActivity;

	CancelChallengeClickListener(KnowledgeCompetiton knowledgeCompetiton) {
		this.competitionActivity = knowledgeCompetiton;
	}

	@Override
	public void onClick(View v) {
		competitionActivity.resultDialog.cancel();
		competitionActivity.trackTask = new TrackLogTask(competitionActivity,
				competitionActivity.userId, "游戏--游戏--一战到底--取消挑战", "",
				"BUTTONTRACK", DeviceInfo.getCurrentTime(), DeviceInfo.getCurrentTime());
		competitionActivity.trackTask.execute();
		// The timer can still be null at this point, so it is checked first; cancelling it stops
		// it ticking after the activity is gone.
		if (competitionActivity.countdownTimer != null) {
			competitionActivity.countdownTimer.cancel();
		}
		competitionActivity.setResult(123);
		ActivityHelper.getInstance();
		ActivityHelper.finishActivity(competitionActivity);
	}

}
