/*
 * Toggles answer review on the garden tab of the mistake screen. The host's gardenReviewing flag
 * picks the branch and is flipped on each click. Each branch recolours gardenAnswerTv, sets the OK
 * button's visibility and switches the shared answerAdapter between mode 1 and mode 2, then
 * invalidates the list so its rows are rebuilt.
 */
package com.zentaria.istudy;

import android.view.View;

// 显示答案
final class MistakeFilterToggleListener implements View.OnClickListener {
    final CheckMistakeMain_New mistakeMain;

    MistakeFilterToggleListener(CheckMistakeMain_New context) {
        this.mistakeMain = context;
    }

    @Override
    public final void onClick(final View arg0) {
        if (!mistakeMain.gardenReviewing) {
            mistakeMain.gardenReviewing = true;
            mistakeMain.gardenAnswerTv.setTextColor(mistakeMain.getResources().getColor(R.color.blue));
            mistakeMain.gardenOkButton.setVisibility(View.GONE);
            mistakeMain.answerAdapter.setMode(1);
            mistakeMain.answerAdapter.notifyDataSetInvalidated();
        } else {
            mistakeMain.gardenReviewing = false;
            mistakeMain.gardenAnswerTv.setTextColor(mistakeMain.getResources().getColor(R.color.black));
            // Leaving review shows the OK button again only when gardenStatus is "2"; any other
            // status keeps it hidden.
            if (mistakeMain.gardenStatus.equals("2")) {
                mistakeMain.gardenOkButton.setVisibility(View.VISIBLE);
            } else {
                mistakeMain.gardenOkButton.setVisibility(View.GONE);
            }
            mistakeMain.answerAdapter.setMode(2);
            mistakeMain.answerAdapter.notifyDataSetInvalidated();
        }
    }
}
