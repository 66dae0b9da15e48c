/*
 * Starts another round from the result dialog: it closes the dialog, logs a BUTTONTRACK event,
 * adds one to rankValue, clears answeredCount and score, then launches a RaceTask for questions
 * and a RaceTask2 carrying the new rankValue.
 */
package com.zentaria.istudy;

import android.view.View;

import com.zentaria.istudy.task.RaceTask;
import com.zentaria.istudy.task.RaceTask2;
import com.zentaria.istudy.task.TrackLogTask;
import com.zentaria.istudy.utilities.DeviceInfo;

final class ChallengeClickListener implements View.OnClickListener {

	final KnowledgeCompetiton competitionActivity;

	ChallengeClickListener(KnowledgeCompetiton knowledgeCompetiton) {
		this.competitionActivity = knowledgeCompetiton;
	}

	@Override
	public void onClick(View v) {
		competitionActivity.resultDialog.cancel();
		competitionActivity.trackTask = new TrackLogTask(competitionActivity,
				competitionActivity.userId, "游戏--游戏--一战到底--挑战", "",
				"BUTTONTRACK", DeviceInfo.getCurrentTime(), DeviceInfo.getCurrentTime());
		competitionActivity.trackTask.execute();
		// The increment must come before the RaceTask2 below is built, because that task receives
		// the int value at construction; for example, 2 becomes 3 and 3 is sent.
		competitionActivity.rankValue += 1;
		competitionActivity.answeredCount = 0;
		competitionActivity.score = 0;
		competitionActivity.questionTask = new RaceTask(competitionActivity, "");
		competitionActivity.questionTask.execute();

		competitionActivity.rankTask = new RaceTask2(competitionActivity,
				competitionActivity.userId, "", "", 0,
				competitionActivity.rankValue, true, 205);
		competitionActivity.rankTask.execute();
	}

}
