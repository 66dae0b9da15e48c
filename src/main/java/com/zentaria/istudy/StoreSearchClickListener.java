package com.zentaria.istudy;

import android.view.View;

import com.zentaria.istudy.task.QueryLogTask;

/**
 * Click listener for the "all" option of the type-filter popup.
 * Resets the type filter and reloads items with the entered keyword.
 */
final class StoreSearchClickListener implements View.OnClickListener {

    private final PersonStore activity;

    StoreSearchClickListener(PersonStore activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.selectTypeView.setText("全部");
        // Clears the type filter and restarts at page 1 with the trimmed keyword before
        // reloadItems reads them.
        activity.typeFilter = "";
        activity.pageIndex = 1;
        activity.keyword = activity.searchInput.getText().toString().trim();

        PersonStore.refreshList(activity);

        // The log records "全部" as the type along with the keyword.
        activity.queryTask = new QueryLogTask(
                activity, activity.userId, "全部", activity.keyword, "MY_COLL_QUERY");
        activity.queryTask.execute();

        activity.popupWindow.dismiss();
    }
}
