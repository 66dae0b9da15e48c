/*
 * When the timer fires, this finishes the OnlineExamDetail screen through ActivityHelper, running
 * on the timer's thread rather than the UI thread.
 */
package com.zentaria.istudy;

import com.zentaria.istudy.utilities.ActivityHelper;

import java.util.TimerTask;

final class OnlineExamDetailTimerTask extends TimerTask {
	final OnlineExamDetail detail;

	OnlineExamDetailTimerTask(OnlineExamDetail detail) {
		super();
		this.detail = detail;
	}

	@Override
	public final void run() {
		ActivityHelper.getInstance();
		ActivityHelper.finishActivity(detail);
	}
}
