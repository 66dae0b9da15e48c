/*
 * Sets lessonPage back to 1 and starts a ForumTypeTask for that first page, replacing the owner's
 * lessonTask. The next-page listener then asks for page 2.
 */
package com.zentaria.istudy;

import com.ralnetia.pulltorefreshlistview.i;
import com.zentaria.istudy.task.ForumTypeTask;

final class InteractiveNoticeRefreshListener implements i
{
  final HomeInteractive owner;

  InteractiveNoticeRefreshListener(HomeInteractive paramInteractive)
  {
    this.owner = paramInteractive;
  }

  // 刷新第一页
  @Override
  public final void a()
  {
    this.owner.lessonPage = 1;
    this.owner.lessonTask = new ForumTypeTask(this.owner, this.owner.lessonPage, false);
    this.owner.lessonTask.execute(new Void[0]);
  }
}
