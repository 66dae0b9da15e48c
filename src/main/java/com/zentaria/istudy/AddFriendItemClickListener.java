/*
 * Handles a tap on a friend search result by reading the status of the tapped FriendEntry and
 * acting on it. Status 0 and status 4 each show a long toast, status 3 does nothing, and any other
 * status opens FriendCheck with the search keyword. In that last case it also closes AddFriend and
 * starts a TrackLogTask that records the visit. Everything it reads or writes is held on the
 * AddFriend instance passed in.
 */
package com.zentaria.istudy;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.zentaria.istudy.model.FriendEntry;
import com.zentaria.istudy.task.TrackLogTask;
import com.zentaria.istudy.utilities.DeviceInfo;

final class AddFriendItemClickListener implements android.widget.AdapterView.OnItemClickListener {

    AddFriendItemClickListener(AddFriend context) {
        addFriend = context;
    }

    @Override
    public final void onItemClick(AdapterView arg0, View arg1, int index,
            long arg3) {
        // The row id arg3, not the position, indexes friends; an id of -1 means there is no item,
        // so nothing happens.
        if (arg3 != -1L) {
            // getStatus() returns text, so it must hold an integer for parseInt to succeed.
            int status = Integer.parseInt(((FriendEntry) addFriend.friends
                    .get((int) arg3)).getStatus());
            switch (status) {
            case 0:
                Toast.makeText(addFriend, "你们已经是好友了!", Toast.LENGTH_LONG)
                        .show();
                break;

            case 3:
                break;

            case 4:
                Toast.makeText(addFriend, "不可以添加自己为好友",
                        Toast.LENGTH_LONG).show();
                break;

            default:
                Intent i = new Intent(addFriend, FriendCheck.class);
                i.putExtra("receiver", addFriend.searchKeyword);
                addFriend.startActivity(i);
                addFriend.finish();
                // Both time arguments of the log entry get the current time.
                addFriend.loadTask = new TrackLogTask(
                        addFriend, addFriend.userId,
                        "我的--私信--好友--添加好友--朋友验证",
                        addFriend.searchKeyword, "Enter",
                        DeviceInfo.getCurrentTime(),
                        DeviceInfo.getCurrentTime());
                addFriend.loadTask.execute(new Void[0]);
                break;
            }
        }
    }

    final AddFriend addFriend;
}
