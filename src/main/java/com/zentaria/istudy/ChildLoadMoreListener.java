/*
 * Moves the owner's current list to its next page. It picks one of three page counters (groupPage,
 * studentPage, teacherPage) from the owner's remark, listType and tempType strings, adds one to
 * it, and starts a new ForumInfoTask or TeacherAnswerTask for that page. All state lives on the
 * owner, including the user id, role, account and typeId. Each new task replaces the owner's
 * listTask or answerTask field. A blank userId is filled from the stored login number before any
 * task is built.
 */
package com.zentaria.istudy;

import com.ralnetia.pulltorefreshlistview.f;
import com.zentaria.istudy.task.ForumInfoTask;
import com.zentaria.istudy.task.TeacherAnswerTask;
import com.zentaria.istudy.utilities.UserPreferences;

final class ChildLoadMoreListener implements f
{
  final HomeInteractiveChild owner;

  ChildLoadMoreListener(HomeInteractiveChild paramHomeInteractiveChild)
  {
    this.owner = paramHomeInteractiveChild;
  }

  // 按列表类别加载下一页
  @Override
  public final void a()
  {
    // userId, remark, listType, tempType and userRole are each compared by calling equals on the
    // field itself, so the owner must keep them non-null. An empty userId means it has not been
    // loaded yet.
    if (this.owner.userId.equals(""))
    {
      HomeInteractiveChild localHomeInteractiveChild = this.owner;
      UserPreferences localUserPreferences = this.owner.settings;
      localHomeInteractiveChild.userId = UserPreferences.getLoginEmpno(this.owner);
    }
    // MyAnswer and MyRequest build the same requests but put the user id in different places.
    // MyAnswer passes it as the fourth constructor argument of either task. MyRequest passes it as
    // the third argument of ForumInfoTask or the second of TeacherAnswerTask. A remark matching
    // none of the four values starts nothing and changes no counter.
    if (this.owner.remark.equals("MyAnswer"))
    {
      if (this.owner.listType.equals("Discuss"))
      {
        if (this.owner.tempType.equals("G"))
        {
          // Counting up before construction hands the task the new value: groupPage 1 becomes 2,
          // and page 2 is requested.
          this.owner.groupPage++;
          this.owner.listTask = new ForumInfoTask(this.owner, "A", "", this.owner.userId, "no", this.owner.typeId, this.owner.groupPage, 44);
          this.owner.listTask.execute(new Void[0]);
        }
        else if (this.owner.tempType.equals("S"))
        {
          this.owner.studentPage++;
          if (this.owner.userRole.equals("Student"))
          {
            this.owner.listTask = new ForumInfoTask(this.owner, "B", "", this.owner.userId, this.owner.userAccount, this.owner.typeId, this.owner.studentPage, 60);
            this.owner.listTask.execute(new Void[0]);
          }
        }
      }
      else if (this.owner.listType.equals("Teacher"))
      {
        this.owner.teacherPage++;
        this.owner.answerTask = new TeacherAnswerTask(this.owner, "", "Answer", this.owner.userId, this.owner.userRole, "", this.owner.teacherPage);
        this.owner.answerTask.execute(new Void[0]);
      }
    }
    else if (this.owner.remark.equals("MyRequest"))
    {
      if (this.owner.listType.equals("Discuss"))
      {
        if (this.owner.tempType.equals("G"))
        {
          this.owner.groupPage++;
          this.owner.listTask = new ForumInfoTask(this.owner, "A", this.owner.userId, "", "no", this.owner.typeId, this.owner.groupPage, 44);
          this.owner.listTask.execute(new Void[0]);
        }
        else if (this.owner.tempType.equals("S"))
        {
          this.owner.studentPage++;
          if (this.owner.userRole.equals("Student"))
          {
            this.owner.listTask = new ForumInfoTask(this.owner, "B", this.owner.userId, "", this.owner.userAccount, this.owner.typeId, this.owner.studentPage, 60);
            this.owner.listTask.execute(new Void[0]);
          }
        }
      }
      else
      {
        this.owner.teacherPage++;
        this.owner.answerTask = new TeacherAnswerTask(this.owner, this.owner.userId, "Answer", "", this.owner.userRole, "", this.owner.teacherPage);
        this.owner.answerTask.execute(new Void[0]);
      }
    }
    else if (this.owner.remark.equals("TeacherAnswer"))
    {
      this.owner.teacherPage++;
      this.owner.answerTask = new TeacherAnswerTask(this.owner, this.owner.userId, "Y", "", this.owner.userRole, "TeacherAnswerYorN", this.owner.teacherPage);
      this.owner.answerTask.execute(new Void[0]);
    }
    else if (this.owner.remark.equals("TeacherNoAnswer"))
    {
      this.owner.teacherPage++;
      this.owner.answerTask = new TeacherAnswerTask(this.owner, this.owner.userId, "N", "", this.owner.userRole, "TeacherAnswerYorN", this.owner.teacherPage);
      this.owner.answerTask.execute(new Void[0]);
    }
  }
}
