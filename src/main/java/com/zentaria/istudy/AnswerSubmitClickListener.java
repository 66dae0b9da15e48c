/*
 * Handles a click on the answer screen: it copies the three strings given at construction onto the
 * activity, sets goneFlag to "Y", and starts a TipTask with the stored score and the activity's
 * userCode.
 */
package com.zentaria.istudy;

import android.view.View;

import com.zentaria.istudy.task.TipTask;

final class AnswerSubmitClickListener implements View.OnClickListener {

	final Interactive_Answer answerActivity;
	private final String isCorrect;
	private final String userReport;
	private final String score;

	AnswerSubmitClickListener(Interactive_Answer answerActivity,
			String isCorrect, String userReport, String score) {
		this.answerActivity = answerActivity;
		this.isCorrect = isCorrect;
		this.userReport = userReport;
		this.score = score;
	}

	@Override
	public void onClick(View v) {
		answerActivity.goneFlag = "Y";
		answerActivity.reportUserName = isCorrect;
		answerActivity.reportUserContent = userReport;
		new TipTask(answerActivity, score, answerActivity.userCode).execute();
	}

}
