/*
 * Loads questions by launching a RaceTask with an empty second argument, the same call
 * ChallengeClickListener makes, but without resetting score, counts or rankValue.
 */
package com.zentaria.istudy;

import android.view.View;

import com.zentaria.istudy.task.RaceTask;

final class StartCompetitionClickListener implements View.OnClickListener {

	final KnowledgeCompetiton competitionActivity;

	StartCompetitionClickListener(
			KnowledgeCompetiton knowledgeCompetiton) {
		this.competitionActivity = knowledgeCompetiton;
	}

	@Override
	public void onClick(View v) {
		competitionActivity.questionTask = new RaceTask(
				competitionActivity, "");
		competitionActivity.questionTask.execute();
	}

}
