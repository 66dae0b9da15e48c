/*
 * Load-more for the system message list. It raises pageNo by one, fills userId from stored
 * preferences when it is empty, and starts a SystemMsgListTask for that page, kept in loadTask.
 */
package com.zentaria.istudy;

import com.ralnetia.pulltorefreshlistview.f;
import com.zentaria.istudy.task.SystemMsgListTask;
import com.zentaria.istudy.utilities.UserPreferences;

final class SystemMessageLoadMoreListener
  implements f
{
  final My_SystemMessage messageActivity;

  SystemMessageLoadMoreListener(My_SystemMessage paramMy_SystemMessage)
  {
    this.messageActivity = paramMy_SystemMessage;
  }

  public final void a()
  {
    // pageNo is raised before the request is made, so after a refresh sets it to 1 the next load
    // asks for page 2.
    this.messageActivity.pageNo++;
    if (this.messageActivity.userId.equals(""))
      this.messageActivity.userId = UserPreferences.getLoginEmpno(this.messageActivity);
    this.messageActivity.loadTask = new SystemMsgListTask(this.messageActivity, this.messageActivity.userId, this.messageActivity.pageNo);
    this.messageActivity.loadTask.execute(new Void[0]);
  }
}
