/*
 * Advances pageIndex by one and fetches that page of messages with FriendsMsgTask, first filling
 * userId from the saved login if it is empty; for example, pageIndex 2 becomes 3 and page 3 is
 * requested.
 */
package com.zentaria.istudy;

import com.ralnetia.pulltorefreshlistview.f;
import com.zentaria.istudy.task.FriendsMsgTask;
import com.zentaria.istudy.utilities.UserPreferences;

final class PrivateLetterMessageLoadMoreListener implements f {
   final PrivateLetterMessage message;

   PrivateLetterMessageLoadMoreListener(PrivateLetterMessage message) {
      this.message = message;
   }

   public final void a() {
      this.message.pageIndex += 1;
      if(this.message.userId.equals("")) {
         PrivateLetterMessage owner = this.message;
         UserPreferences preferences = this.message.appUtils;
         owner.userId = UserPreferences.getLoginEmpno(this.message);
      }

      this.message.messageListTask = new FriendsMsgTask(this.message, this.message.userId, this.message.pageIndex);
      this.message.messageListTask.execute(new Void[0]);
   }
}
