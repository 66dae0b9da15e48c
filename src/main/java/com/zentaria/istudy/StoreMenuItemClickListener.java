/*
 * Handles a tap in the store popup menu and closes the menu before acting on the chosen row.
 */
package com.zentaria.istudy;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

/**
 * Item click listener for the store popup menu.
 * Position 0 launches the MyStoreText activity.
 */
final class StoreMenuItemClickListener implements AdapterView.OnItemClickListener {

    private final PersonStore activity;
    private final PopupWindow window;

    StoreMenuItemClickListener(PersonStore activity, PopupWindow window) {
        this.activity = activity;
        this.window = window;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Dismissal comes first for every row, so positions other than 0 only close the menu.
        window.dismiss();
        switch (position) {
            case 0:
                Intent intent = new Intent(activity, MyStoreText.class);
                activity.startActivity(intent);
                break;
        }
    }
}
