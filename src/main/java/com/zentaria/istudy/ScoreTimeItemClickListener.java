package com.zentaria.istudy;

import android.view.View;
import android.widget.AdapterView;

import com.zentaria.istudy.task.QueryLogTask;

/**
 * Item click listener for the time filter popup list.
 * Applies selected year filter and reloads data.
 */
final class ScoreTimeItemClickListener implements AdapterView.OnItemClickListener {

    private final PersonScore activity;

    ScoreTimeItemClickListener(PersonScore activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // parent is the filter list; activity.years holds the year strings
        String selectedYear = String.valueOf((Object) activity.years.get(position));

        activity.dateTv.setText(selectedYear);
        // Set before reloadScores, which then reloads with this year from page 1.
        activity.year = selectedYear;
        activity.dateWindow.dismiss();
        activity.haveScorePage = 1;
        PersonScore.reloadScores(activity);

        activity.titleLoadTask = new QueryLogTask(
                activity, activity.userId, activity.year, selectedYear, "SCORE_SEARCH");
        activity.titleLoadTask.execute();
    }
}
