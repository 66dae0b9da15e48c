/*
 * Handles one action from a friend's popup menu: it loads the owner's userId from the saved login
 * when it is empty, starts a FriendActionTask for friendId with code 1, logs the action under
 * LETTER_NOTBLACKLIST, and closes the popup.
 */
package com.zentaria.istudy;

import android.view.View;
import android.widget.PopupWindow;
import com.zentaria.istudy.task.FriendActionTask;
import com.zentaria.istudy.task.TrackLogTask;
import com.zentaria.istudy.utilities.DeviceInfo;
import com.zentaria.istudy.utilities.UserPreferences;

final class BlacklistRemoveClickListener implements View.OnClickListener {
   final PrivateLetterFriend friend;
   private final String friendId;
   private final PopupWindow popupWindow;

   BlacklistRemoveClickListener(PrivateLetterFriend friend, String friendId, PopupWindow popupWindow) {
      this.friend = friend;
      this.friendId = friendId;
      this.popupWindow = popupWindow;
   }

   public final void onClick(View view) {
      if(this.friend.userId.equals("")) {
         PrivateLetterFriend owner = this.friend;
         UserPreferences preferences = this.friend.appUtils;
         // The result is written back to the owner rather than a local, so the tasks below and
         // later taps all see the same id.
         owner.userId = UserPreferences.getLoginEmpno(this.friend);
      }

      // letterRefreshTask and recordTask are overwritten on each tap, so the owner only holds the
      // most recent pair.
      this.friend.letterRefreshTask = new FriendActionTask(this.friend, this.friend.userId, this.friendId, 1);
      this.friend.letterRefreshTask.execute(new Void[0]);
      this.friend.recordTask = new TrackLogTask(this.friend, this.friend.userId, "我的--私信--好友--取消黑名单", this.friendId, "LETTER_NOTBLACKLIST", DeviceInfo.getCurrentTime(), DeviceInfo.getCurrentTime());
      this.friend.recordTask.execute(new Void[0]);
      this.popupWindow.dismiss();
   }
}
