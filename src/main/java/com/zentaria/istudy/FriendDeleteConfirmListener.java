/*
 * Runs the friend deletion from a custom dialog button: it makes sure the activity has a user id,
 * starts a FriendActionTask and a TrackLogTask through fields on PrivateLetterFriend, then closes
 * the dialog.
 */
package com.zentaria.istudy;

import android.app.AlertDialog;
import android.view.View;

import com.zentaria.istudy.task.FriendActionTask;
import com.zentaria.istudy.task.TrackLogTask;
import com.zentaria.istudy.utilities.DeviceInfo;

/**
 * Confirm button listener inside the friend-delete dialog.
 * Deletes the friend, logs the action, then cancels the dialog.
 */
final class FriendDeleteConfirmListener implements View.OnClickListener {

    private final String friendId;
    private final AlertDialog dialog;
    private final PrivateLetterFriend activity;

    FriendDeleteConfirmListener(PrivateLetterFriend activity, String friendId, AlertDialog dialog) {
        this.activity = activity;
        this.friendId = friendId;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // An empty userId is first filled from the stored login employee number, so both tasks
        // below get the same id, and the activity keeps that value for later calls.
        if (activity.userId.equals("")) {
            activity.userId = activity.appUtils.getLoginEmpno(activity);
        }

        activity.letterRefreshTask = new FriendActionTask(
                activity, activity.userId, friendId, 30);
        activity.letterRefreshTask.execute();

        activity.recordTask = new TrackLogTask(activity, activity.userId,
                "我的--私信--好友--删除好友", friendId, "DELETE",
                DeviceInfo.getCurrentTime(), DeviceInfo.getCurrentTime());
        activity.recordTask.execute();

        // The dialog is cancelled only after both tasks have been started.
        dialog.cancel();
    }
}
