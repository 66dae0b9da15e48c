/*
 * Advances lessonPage by one and starts a ForumTypeTask for that page, replacing the owner's
 * lessonTask. No user id is involved, and the false flag matches the refresh listener.
 */
package com.zentaria.istudy;

import com.ralnetia.pulltorefreshlistview.f;
import com.zentaria.istudy.task.ForumTypeTask;

final class InteractiveNoticeLoadMoreListener implements f
{
  final HomeInteractive owner;

  InteractiveNoticeLoadMoreListener(HomeInteractive paramInteractive)
  {
    this.owner = paramInteractive;
  }

  // 加载下一页
  @Override
  public final void a()
  {
    this.owner.lessonPage++;
    this.owner.lessonTask = new ForumTypeTask(this.owner, this.owner.lessonPage, false);
    this.owner.lessonTask.execute(new Void[0]);
  }
}
