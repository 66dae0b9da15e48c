/*
 * Toggles answer review on the study-online tab, with studyOnlineReviewing choosing the branch and
 * being flipped on each click. Entering review colours studyOnlineAnswerTv blue, hides
 * studyOnlineOkButton and sets answerAdapter to mode 1. Leaving restores black text and mode 2,
 * then invalidates the list.
 */
package com.zentaria.istudy;

import android.view.View;

// 显示答案
final class MistakeToggleListener implements View.OnClickListener {
	final CheckMistakeMain_New mistakeMain;

	MistakeToggleListener(CheckMistakeMain_New context) {
		this.mistakeMain = context;
	}

	@Override
	public final void onClick(final View arg0) {
		if (!mistakeMain.studyOnlineReviewing) {
			mistakeMain.studyOnlineReviewing = true;
			mistakeMain.studyOnlineAnswerTv.setTextColor(mistakeMain.getResources().getColor(R.color.blue));
			mistakeMain.studyOnlineOkButton.setVisibility(View.GONE);
			mistakeMain.answerAdapter.setMode(1);
			mistakeMain.answerAdapter.notifyDataSetInvalidated();
		} else {
			mistakeMain.studyOnlineReviewing = false;
			mistakeMain.studyOnlineAnswerTv.setTextColor(mistakeMain.getResources().getColor(R.color.black));
			// The OK button returns only when studyOnlineStatus is "2".
			if (mistakeMain.studyOnlineStatus.equals("2")) {
				mistakeMain.studyOnlineOkButton.setVisibility(View.VISIBLE);
			} else {
				mistakeMain.studyOnlineOkButton.setVisibility(View.GONE);
			}
			mistakeMain.answerAdapter.setMode(2);
			mistakeMain.answerAdapter.notifyDataSetInvalidated();
		}
	}
}
