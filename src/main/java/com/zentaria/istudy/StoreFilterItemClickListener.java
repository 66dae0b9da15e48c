/*
 * Applies a type picked in the store filter popup: the label and typeFilter take items[position],
 * paging restarts at 1, the search text is read again, then the list reloads, the query is logged
 * and the popup closes.
 */
package com.zentaria.istudy;

import android.view.View;
import android.widget.AdapterView;

import com.zentaria.istudy.task.QueryLogTask;

/**
 * Item click listener for the store type-filter popup.
 * Applies the selected filter and reloads items.
 */
final class StoreFilterItemClickListener implements AdapterView.OnItemClickListener {

    private final String[] items;
    private final PersonStore activity;

    StoreFilterItemClickListener(PersonStore activity, String[] items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // items must be in the same order as the popup rows, because the click position indexes it
        // directly.
        activity.selectTypeView.setText(items[position].toString());
        activity.typeFilter = items[position].toString();
        activity.pageIndex = 1;
        // Reading the search box here applies any typed text together with the new type, even if
        // that text was never searched.
        activity.keyword = activity.searchInput.getText().toString().trim();

        PersonStore.refreshList(activity);

        activity.queryTask = new QueryLogTask(
                activity, activity.userId, activity.typeFilter, activity.keyword, "MY_COLL_QUERY");
        activity.queryTask.execute();

        activity.popupWindow.dismiss();
    }
}
