package com.zentaria.istudy;

import android.view.View;
import android.widget.PopupWindow;

/**
 * Action button listener for the friend operation popup menu.
 * Dismisses the popup and asks to confirm deleting the friend.
 */
final class FriendPopupActionListener implements View.OnClickListener {

    private final String friendId;
    private final PopupWindow window;
    private final PrivateLetterFriend activity;

    FriendPopupActionListener(PrivateLetterFriend activity, PopupWindow window, String friendId) {
        this.activity = activity;
        this.window = window;
        this.friendId = friendId;
    }

    @Override
    public final void onClick(View v) {
        // The popup is closed first, so it does not stay open behind the confirmation dialog.
        window.dismiss();
        PrivateLetterFriend.showDeleteConfirmDialog(activity, friendId);
    }
}
