/*
 * Resends the current answer when the dialog button is pressed. It builds the same RaceTask2 as
 * the countdown's expiry path: the same question, answer, score and rankValue, with false and 37.
 */
package com.zentaria.istudy;

import android.content.DialogInterface;

import com.zentaria.istudy.task.RaceTask2;

final class CompetitionRetryDialogListener implements DialogInterface.OnClickListener {

	final KnowledgeCompetiton competitionActivity;

	CompetitionRetryDialogListener(KnowledgeCompetiton knowledgeCompetiton) {
		this.competitionActivity = knowledgeCompetiton;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Falls back to the login helper's id while userId is still empty.
		if (competitionActivity.userId.equals("")) {
			competitionActivity.userId = competitionActivity.userHelper
					.getLoginEmpno(competitionActivity);
		}
		competitionActivity.rankTask = new RaceTask2(competitionActivity,
				competitionActivity.userId, competitionActivity.questionId,
				competitionActivity.selectedAnswer, competitionActivity.score,
				competitionActivity.rankValue, false, 37);
		competitionActivity.rankTask.execute();
	}

}
