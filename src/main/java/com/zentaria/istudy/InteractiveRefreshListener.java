/*
 * Resets discussPage to 1, fills a blank userId from the stored login number, and starts a
 * LecturerBlogTask for that user's first page, replacing the owner's discussTask.
 */
package com.zentaria.istudy;

import com.ralnetia.pulltorefreshlistview.i;
import com.zentaria.istudy.task.LecturerBlogTask;
import com.zentaria.istudy.utilities.UserPreferences;

final class InteractiveRefreshListener implements i
{
  final HomeInteractive owner;

  InteractiveRefreshListener(HomeInteractive paramInteractive)
  {
    this.owner = paramInteractive;
  }

  // 刷新第一页
  @Override
  public final void a()
  {
    // The reset must come before construction because the task takes the page value when it is
    // built.
    this.owner.discussPage = 1;
    if (this.owner.userId.equals(""))
    {
      HomeInteractive localInteractive = this.owner;
      UserPreferences localUserPreferences = this.owner.prefs;
      localInteractive.userId = UserPreferences.getLoginEmpno(this.owner);
    }
    this.owner.discussTask = new LecturerBlogTask(this.owner, this.owner.userId, this.owner.discussPage, true);
    this.owner.discussTask.execute(new Void[0]);
  }
}
