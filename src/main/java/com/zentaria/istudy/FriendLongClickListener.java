package com.zentaria.istudy;

import android.view.View;
import android.widget.AdapterView;

import com.zentaria.istudy.model.FriendItem;

/**
 * Long-click listener for friend list items.
 * Shows the operation menu for the pressed friend.
 */
final class FriendLongClickListener implements AdapterView.OnItemLongClickListener {

    private final PrivateLetterFriend activity;

    FriendLongClickListener(PrivateLetterFriend activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes friends directly, so friends must match the list rows one to one.
        FriendItem friend = (FriendItem) activity.friends.get(position);
        activity.showOperationMenu(parent, friend);
        // true consumes the long press, so no item click follows.
        return true;
    }
}
