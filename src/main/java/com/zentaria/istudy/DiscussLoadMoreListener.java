/*
 * Advances the owner's page by one and starts a ForumInfoTask for that page of the discussion
 * named by discussId, replacing the owner's listTask.
 */
package com.zentaria.istudy;

import com.ralnetia.pulltorefreshlistview.f;
import com.zentaria.istudy.task.ForumInfoTask;
import com.zentaria.istudy.utilities.UserPreferences;

final class DiscussLoadMoreListener implements f
{
  final HomeInteractiveDiscuss owner;

  DiscussLoadMoreListener(HomeInteractiveDiscuss paramHomeInteractiveDiscuss)
  {
    this.owner = paramHomeInteractiveDiscuss;
  }

  // 加载下一页
  @Override
  public final void a()
  {
    if (this.owner.userId.equals(""))
    {
      HomeInteractiveDiscuss localHomeInteractiveDiscuss = this.owner;
      UserPreferences localUserPreferences = this.owner.settings;
      localHomeInteractiveDiscuss.userId = UserPreferences.getLoginEmpno(this.owner);
    }
    this.owner.page = (1 + this.owner.page);
    // Both id slots are empty strings, so only discussId and page change between calls. Page 1
    // becomes a request for page 2.
    this.owner.listTask = new ForumInfoTask(this.owner, "A", "", "", "no", this.owner.discussId, this.owner.page, 44);
    this.owner.listTask.execute(new Void[0]);
  }
}
