/*
 * Sets the owner's page back to 1 and starts a ForumInfoTask for the first page of the discussion
 * named by discussId, replacing the owner's listTask.
 */
package com.zentaria.istudy;

import com.ralnetia.pulltorefreshlistview.i;
import com.zentaria.istudy.task.ForumInfoTask;
import com.zentaria.istudy.utilities.UserPreferences;

final class DiscussRefreshListener implements i
{
  final HomeInteractiveDiscuss owner;

  DiscussRefreshListener(HomeInteractiveDiscuss paramHomeInteractiveDiscuss)
  {
    this.owner = paramHomeInteractiveDiscuss;
  }

  // 刷新第一页
  @Override
  public final void a()
  {
    if (this.owner.userId.equals(""))
    {
      HomeInteractiveDiscuss localHomeInteractiveDiscuss = this.owner;
      UserPreferences localUserPreferences = this.owner.settings;
      localHomeInteractiveDiscuss.userId = UserPreferences.getLoginEmpno(this.owner);
    }
    // The reset comes before construction because the task is given page when it is built. A later
    // next-page call then asks for page 2.
    this.owner.page = 1;
    this.owner.listTask = new ForumInfoTask(this.owner, "A", "", "", "no", this.owner.discussId, this.owner.page, 44);
    this.owner.listTask.execute(new Void[0]);
  }
}
