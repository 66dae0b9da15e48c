/*
 * Runs an 18-second answer clock for the competition screen that ticks every 1000 ms. Each tick
 * shows the whole seconds left and turns the text red once ten or fewer remain. On expiry it hides
 * the submit button and time layout, sets timedOut to 1, and submits the question, answer and
 * score through RaceTask2.
 */
package com.zentaria.istudy;

import android.os.CountDownTimer;
import android.view.View;

import com.zentaria.istudy.task.RaceTask2;

final class CompetitionCountDownTimer extends CountDownTimer {

	final KnowledgeCompetiton competitionActivity;

	CompetitionCountDownTimer(KnowledgeCompetiton knowledgeCompetiton) {
		super(18000, 1000);
		this.competitionActivity = knowledgeCompetiton;
	}

	@Override
	public void onFinish() {
		competitionActivity.submitButton.setVisibility(View.GONE);
		competitionActivity.timeLayout.setVisibility(View.GONE);
		competitionActivity.timedOut = 1;
		// An empty userId is replaced with the login helper's id before the request is built.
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

	@Override
	public void onTick(long millisUntilFinished) {
		// Integer division truncates: 10999 ms left gives 10 and the text turns red, while 11000
		// ms gives 11 and the text stays white.
		if (millisUntilFinished / 1000 <= 10) {
			competitionActivity.timeText.setTextColor(competitionActivity
					.getResources().getColor(R.color.red));
		} else {
			competitionActivity.timeText.setTextColor(competitionActivity
					.getResources().getColor(R.color.white));
		}
		competitionActivity.timeText.setText(millisUntilFinished / 1000 + "");
	}

}
