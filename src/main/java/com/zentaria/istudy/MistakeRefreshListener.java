package com.zentaria.istudy;

import android.view.View;

final class MistakeRefreshListener implements View.OnClickListener {
	final CheckMistakeMain_New mistakeMain;

	MistakeRefreshListener(CheckMistakeMain_New context) {
		this.mistakeMain = context;
	}

	@Override
	public final void onClick(final View arg0) {
		// Checks the answers through the adapter only; no task or track log is started.
		mistakeMain.answerAdapter.checkAnswers();
	}
}
