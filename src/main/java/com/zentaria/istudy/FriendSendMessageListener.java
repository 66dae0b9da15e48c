/*
 * Opens the SendMessage screen for the friend picked in the popup, passing the receiver id and the
 * display name as extras, and logs the entry with a TrackLogTask kept in activity.recordTask.
 */
package com.zentaria.istudy;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import com.zentaria.istudy.task.TrackLogTask;
import com.zentaria.istudy.utilities.DeviceInfo;

/**
 * Click listener for the "send private message" button in the friend popup.
 * Launches the SendMessage activity and records the action.
 */
final class FriendSendMessageListener implements View.OnClickListener {

    private final String receiver;
    private final String name;
    private final PopupWindow window;
    private final PrivateLetterFriend activity;

    FriendSendMessageListener(PrivateLetterFriend activity, PopupWindow window,
                              String receiver, String name) {
        this.activity = activity;
        this.window = window;
        this.receiver = receiver;
        this.name = name;
    }

    @Override
    public final void onClick(View v) {
        // The popup is dismissed before the new activity starts, so it does not stay open over the
        // friend list.
        window.dismiss();
        Intent intent = new Intent(activity, SendMessage.class);
        intent.putExtra("receiver", receiver);
        intent.putExtra("name", name);
        activity.startActivity(intent);

        // The receiver id, not the name, is logged as the target of the action.
        activity.recordTask = new TrackLogTask(activity, activity.userId,
                "我的--私信--好友--发私信", receiver, "Enter",
                DeviceInfo.getCurrentTime(), DeviceInfo.getCurrentTime());
        activity.recordTask.execute();
    }
}
