package com.zentaria.istudy;

import android.widget.PopupWindow;

/**
 * Dismiss listener for the store popup menu.
 * Clears the animation from the add button when popup closes.
 */
final class StoreMenuDismissListener implements PopupWindow.OnDismissListener {

    private final PersonStore activity;

    StoreMenuDismissListener(PersonStore activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss() {
        // Runs on every dismissal, including the one made by the menu item click listener.
        activity.addButton.clearAnimation();
    }
}
