/*
 * Advances discussPage by one and starts a LecturerBlogTask for the user id and that page,
 * replacing the owner's discussTask.
 */
package com.zentaria.istudy;

import com.ralnetia.pulltorefreshlistview.f;
import com.zentaria.istudy.task.LecturerBlogTask;
import com.zentaria.istudy.utilities.UserPreferences;

final class InteractiveLoadMoreListener implements f
{
  final HomeInteractive owner;

  InteractiveLoadMoreListener(HomeInteractive paramInteractive)
  {
    this.owner = paramInteractive;
  }

  // 加载下一页
  @Override
  public final void a()
  {
    this.owner.discussPage++;
    if (this.owner.userId.equals(""))
    {
      HomeInteractive localInteractive = this.owner;
      UserPreferences localUserPreferences = this.owner.prefs;
      localInteractive.userId = UserPreferences.getLoginEmpno(this.owner);
    }
    // The task receives the new page, e.g. 3 after 2. It also gets the same true flag that the
    // refresh listener passes.
    this.owner.discussTask = new LecturerBlogTask(this.owner, this.owner.userId, this.owner.discussPage, true);
    this.owner.discussTask.execute(new Void[0]);
  }
}
