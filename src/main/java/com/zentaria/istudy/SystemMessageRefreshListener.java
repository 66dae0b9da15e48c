/*
 * Pull-to-refresh for the system message list. It resets pageNo to 1, fills userId from stored
 * preferences when it is empty, and starts a SystemMsgListTask for that page, kept in loadTask.
 */
package com.zentaria.istudy;

import com.ralnetia.pulltorefreshlistview.i;
import com.zentaria.istudy.task.SystemMsgListTask;
import com.zentaria.istudy.utilities.UserPreferences;

final class SystemMessageRefreshListener
  implements i
{
  final My_SystemMessage messageActivity;

  SystemMessageRefreshListener(My_SystemMessage paramMy_SystemMessage)
  {
    this.messageActivity = paramMy_SystemMessage;
  }

  public final void a()
  {
    // Paging on this list starts at 1, while the offline list starts at 0.
    this.messageActivity.pageNo = 1;
    if (this.messageActivity.userId.equals(""))
      this.messageActivity.userId = UserPreferences.getLoginEmpno(this.messageActivity);
    this.messageActivity.loadTask = new SystemMsgListTask(this.messageActivity, this.messageActivity.userId, this.messageActivity.pageNo);
    this.messageActivity.loadTask.execute(new Void[0]);
  }
}
