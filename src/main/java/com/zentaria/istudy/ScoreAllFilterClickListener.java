/*
 * Handles the "all" button of the category filter popup: it clears the category, reloads the
 * have-score list from page 1, logs the search with the current year and closes the popup.
 */
package com.zentaria.istudy;

import android.view.View;

import com.zentaria.istudy.task.QueryLogTask;

/**
 * "Select all" click listener for the category filter popup.
 * Resets the category filter and reloads data.
 */
final class ScoreAllFilterClickListener implements View.OnClickListener {

    private final PersonScore activity;

    ScoreAllFilterClickListener(PersonScore activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.typeSearchTv.setText("全部");
        activity.categoryTv.setText("全部");
        // The page and category are reset before reloadScores, so the reload fetches the first
        // page with no category filter.
        activity.haveScorePage = 1;
        activity.category = "";

        PersonScore.reloadScores(activity);

        activity.titleLoadTask = new QueryLogTask(
                activity, activity.userId, "全部", activity.year, "SCORE_SEARCH");
        activity.titleLoadTask.execute();

        // The popup closes last, after the reload and the log task have both been started.
        activity.typeWindow.dismiss();
    }
}
