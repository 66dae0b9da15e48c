/*
 * Applies a category picked in the filter popup, restarts the have-score list at page 1 and logs
 * the search with the current year.
 */
package com.zentaria.istudy;

import android.view.View;
import android.widget.AdapterView;

import com.zentaria.istudy.model.TitleUrlPair;
import com.zentaria.istudy.task.QueryLogTask;

/**
 * Item click listener for the category filter popup list.
 * Applies selected category filter and reloads data.
 */
final class ScoreFilterItemClickListener implements AdapterView.OnItemClickListener {

    private final PersonScore activity;

    ScoreFilterItemClickListener(PersonScore activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        TitleUrlPair selected = (TitleUrlPair) parent.getAdapter().getItem(position);
        // The label shows the pair's url while the filter value is its title; the log below also
        // records the url.
        activity.categoryTv.setText(selected.getUrl());
        activity.category = selected.getTitle();
        // The chosen position is stored and the adapter notified, so the popup list redraws with
        // that row marked.
        activity.typeAdapter.setSelectedPosition(position);
        activity.typeAdapter.notifyDataSetChanged();
        activity.typeWindow.dismiss();
        // The page is reset to 1 before reloadScores, so the new category starts from its first
        // page.
        activity.haveScorePage = 1;
        PersonScore.reloadScores(activity);

        activity.titleLoadTask = new QueryLogTask(
                activity, activity.userId, selected.getUrl(), activity.year, "SCORE_SEARCH");
        activity.titleLoadTask.execute();
    }
}
