/*
 * Resets answerPage to 1 and starts a TeacherAnswerTask for the first page, replacing the owner's
 * answerTask. Teachers query with their own id and role.
 */
package com.zentaria.istudy;

import com.ralnetia.pulltorefreshlistview.i;
import com.zentaria.istudy.task.TeacherAnswerTask;
import com.zentaria.istudy.utilities.UserPreferences;

final class InteractiveAnswerRefreshListener implements i
{
  final HomeInteractive owner;

  InteractiveAnswerRefreshListener(HomeInteractive paramInteractive)
  {
    this.owner = paramInteractive;
  }

  // 刷新第一页
  @Override
  public final void a()
  {
    // The reset happens before the task is built, since the task takes the page value at
    // construction.
    this.owner.answerPage = 1;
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
    else
    {
      // Every role other than Teacher falls here, not only Student and visitor, and queries with
      // an empty id as Student.
      this.owner.answerTask = new TeacherAnswerTask(this.owner, "", "Answer", "", "Student", "", this.owner.answerPage, false);
      this.owner.answerTask.execute(new Void[0]);
    }
  }
}
