package com.zentaria.istudy;

import android.view.View;
import android.widget.AdapterView;

/**
 * Long-click listener for store items.
 * Marks the long-pressed item in the adapter and refreshes the list.
 */
final class StoreItemLongClickListener implements AdapterView.OnItemLongClickListener {

    private final PersonStore activity;

    StoreItemLongClickListener(PersonStore activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Marks by row id, not by position.
        activity.adapter.setSelectedPosition((int) id);
        activity.adapter.notifyDataSetChanged();
        // Returning true consumes the long press, so no item click follows it.
        return true;
    }
}
