package com.zentaria.istudy;

import android.view.View;

/**
 * "Select all" click listener for the time filter popup.
 * Resets time filter and reloads data.
 */
final class ScoreTimeFilterClickListener implements View.OnClickListener {

    private final PersonScore activity;

    ScoreTimeFilterClickListener(PersonScore activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.dateSearchTv.setText("全部");
        activity.dateTv.setText("时间");
        // Clearing the year and page before reloadScores reloads all years from page 1; no query
        // log is written here.
        activity.year = "";
        activity.haveScorePage = 1;
        PersonScore.reloadScores(activity);
        activity.dateWindow.dismiss();
    }
}
