/*
 * Advances answerPage and starts a TeacherAnswerTask for that page, replacing the owner's
 * answerTask. Teachers query with their own user id and role. Students and visitors both query
 * with an empty id and role Student, so they see the same list. Any other role starts no task.
 */
package com.zentaria.istudy;

import com.ralnetia.pulltorefreshlistview.f;
import com.zentaria.istudy.task.TeacherAnswerTask;
import com.zentaria.istudy.utilities.UserPreferences;

final class InteractiveAnswerLoadMoreListener implements f
{
  final HomeInteractive owner;

  InteractiveAnswerLoadMoreListener(HomeInteractive paramInteractive)
  {
    this.owner = paramInteractive;
  }

  // 加载下一页
  @Override
  public final void a()
  {
    // Counting up first means the task gets the new page, e.g. 2 after 1.
    this.owner.answerPage++;
    if (this.owner.userId.equals(""))
    {
      HomeInteractive localInteractive = this.owner;
      UserPreferences localUserPreferences = this.owner.prefs;
      localInteractive.userId = UserPreferences.getLoginEmpno(this.owner);
    }
    if (this.owner.userRole.equals("Teacher"))
    {
      this.owner.answerTask = new TeacherAnswerTask(this.owner, this.owner.userId, "Answer", "", this.owner.userRole, "", this.owner.answerPage, false);
      this.owner.answerTask.execute(new Void[0]);
    }
    else if ((this.owner.userRole.equals("Student")) || (this.owner.userRole.equals("visitor")))
    {
      this.owner.answerTask = new TeacherAnswerTask(this.owner, "", "Answer", "", "Student", "", this.owner.answerPage, false);
      this.owner.answerTask.execute(new Void[0]);
    }
  }
}
