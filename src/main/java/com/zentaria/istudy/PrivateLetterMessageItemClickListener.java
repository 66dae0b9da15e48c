/*
 * Opens the screen for a tapped private-letter message: it finds the message by item id, reads its
 * numeric type, starts MessageRecord for types 1 and 2 or FriendApply for type 0, then sends a
 * TrackLogTask naming the sender. Any other type opens nothing and sends no log.
 */
package com.zentaria.istudy;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import com.zentaria.istudy.model.FriendMsg;
import com.zentaria.istudy.task.TrackLogTask;
import com.zentaria.istudy.utilities.DeviceInfo;

final class PrivateLetterMessageItemClickListener implements AdapterView.OnItemClickListener {
   final PrivateLetterMessage message;

   PrivateLetterMessageItemClickListener(PrivateLetterMessage message) {
      this.message = message;
   }

   public final void onItemClick(AdapterView parent, View view, int position, long id) {
      // An id of -1 is skipped; otherwise the id, not the position, indexes messages, so it must
      // be a valid index into that list.
      if(id != -1L) {
         FriendMsg msg = (FriendMsg)this.message.messages.get((int)id);
         // The type must be a numeric string, or parseInt throws NumberFormatException before any
         // screen opens.
         int msgType = Integer.parseInt(msg.getType());
         String friendId = msg.getFriendId();
         String msgId = msg.getMsgId();
         String name = msg.getName();
         String url = msg.getAvatarUrl();
         Intent intent;
         // types 1 and 2 open the conversation, type 0 is a friend request
         if(msgType != 1 && msgType != 2) {
            if(msgType == 0) {
               intent = new Intent(this.message, FriendApply.class);
               intent.putExtra("id", friendId);
               intent.putExtra("msgId", msgId);
               intent.putExtra("name", name);
               this.message.startActivity(intent);
               this.message.recordTask = new TrackLogTask(this.message, this.message.userId, "我的--私信--消息--好友验证--" + name, msgId, "Enter", DeviceInfo.getCurrentTime(), DeviceInfo.getCurrentTime());
               this.message.recordTask.execute(new Void[0]);
            }
         } else {
            // Unlike the friend request screen, this one also receives the avatar url.
            intent = new Intent(this.message, MessageRecord.class);
            intent.putExtra("url", url);
            intent.putExtra("id", friendId);
            intent.putExtra("msgId", msgId);
            intent.putExtra("name", name);
            this.message.startActivity(intent);
            this.message.recordTask = new TrackLogTask(this.message, this.message.userId, "我的--私信--消息--好友消息--" + name, msgId, "Enter", DeviceInfo.getCurrentTime(), DeviceInfo.getCurrentTime());
            this.message.recordTask.execute(new Void[0]);
         }
      }

   }
}
