/*
 * Sets replyPage back to 1 and starts a variant B ForumInfoTask for the owner's classId, replacing
 * forumTask. The next-page listener then continues with page 2.
 */
package com.zentaria.istudy;

import com.ralnetia.pulltorefreshlistview.i;
import com.zentaria.istudy.task.ForumInfoTask;

final class InteractiveRequestRefreshListener implements i
{
  final HomeInteractive owner;

  InteractiveRequestRefreshListener(HomeInteractive paramInteractive)
  {
    this.owner = paramInteractive;
  }

  // 刷新第一页
  @Override
  public final void a()
  {
    this.owner.replyPage = 1;
    this.owner.forumTask = new ForumInfoTask(this.owner, "B", "", "", this.owner.classId, "", this.owner.replyPage, false);
    this.owner.forumTask.execute(new Void[0]);
  }
}
