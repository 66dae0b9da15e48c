/*
 * Resets pageIndex to 1 and fetches the first page of messages with FriendsMsgTask, filling userId
 * from the saved login first when empty. Because pageIndex is shared with
 * PrivateLetterMessageLoadMoreListener, the next call there requests page 2.
 */
package com.zentaria.istudy;

import com.ralnetia.pulltorefreshlistview.i;
import com.zentaria.istudy.task.FriendsMsgTask;
import com.zentaria.istudy.utilities.UserPreferences;

final class PrivateLetterMessageRefreshListener implements i {
   final PrivateLetterMessage message;

   PrivateLetterMessageRefreshListener(PrivateLetterMessage message) {
      this.message = message;
   }

   public final void a() {
      this.message.pageIndex = 1;
      if(this.message.userId.equals("")) {
         PrivateLetterMessage owner = this.message;
         UserPreferences preferences = this.message.appUtils;
         owner.userId = UserPreferences.getLoginEmpno(this.message);
      }

      this.message.messageListTask = new FriendsMsgTask(this.message, this.message.userId, this.message.pageIndex);
      this.message.messageListTask.execute(new Void[0]);
   }
}
