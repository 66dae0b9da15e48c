/*
 * Toggles answer review on the compete tab of the mistake screen, with competeReviewing choosing
 * the branch and being flipped on each click. Entering review colours competeAnswerTv blue, hides
 * competeOkButton and puts the shared answerAdapter in mode 1. Leaving restores black text and
 * mode 2.
 */
package com.zentaria.istudy;

import android.view.View;

// 显示答案
final class MistakeThirdToggleListener implements View.OnClickListener {
	final CheckMistakeMain_New mistakeMain;

	MistakeThirdToggleListener(CheckMistakeMain_New context) {
		this.mistakeMain = context;
	}

	@Override
	public final void onClick(final View arg0) {
		if (!mistakeMain.competeReviewing) {
			mistakeMain.competeReviewing = true;
			mistakeMain.competeAnswerTv.setTextColor(mistakeMain.getResources().getColor(R.color.blue));
			mistakeMain.competeOkButton.setVisibility(View.GONE);
			mistakeMain.answerAdapter.setMode(1);
			mistakeMain.answerAdapter.notifyDataSetInvalidated();
		} else {
			mistakeMain.competeReviewing = false;
			mistakeMain.competeAnswerTv.setTextColor(mistakeMain.getResources().getColor(R.color.black));
			// The OK button returns only when competeStatus is "2".
			if (mistakeMain.competeStatus.equals("2")) {
				mistakeMain.competeOkButton.setVisibility(View.VISIBLE);
			} else {
				mistakeMain.competeOkButton.setVisibility(View.GONE);
			}
			mistakeMain.answerAdapter.setMode(2);
			mistakeMain.answerAdapter.notifyDataSetInvalidated();
		}
	}
}
