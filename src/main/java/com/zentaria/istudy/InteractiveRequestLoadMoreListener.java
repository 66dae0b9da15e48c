/*
 * Advances replyPage and starts a variant B ForumInfoTask for the owner's classId and that page,
 * replacing forumTask. No user id is passed, only empty strings.
 */
package com.zentaria.istudy;

import com.ralnetia.pulltorefreshlistview.f;
import com.zentaria.istudy.task.ForumInfoTask;

final class InteractiveRequestLoadMoreListener implements f
{
  final HomeInteractive owner;

  InteractiveRequestLoadMoreListener(HomeInteractive paramInteractive)
  {
    this.owner = paramInteractive;
  }

  // 加载下一页
  @Override
  public final void a()
  {
    this.owner.replyPage++;
    this.owner.forumTask = new ForumInfoTask(this.owner, "B", "", "", this.owner.classId, "", this.owner.replyPage, false);
    this.owner.forumTask.execute(new Void[0]);
  }
}
