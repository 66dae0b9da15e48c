/*
 * Reloads the first page of the owner's current list. It takes the same branches as the next-page
 * listener, on remark, listType and tempType. Instead of adding one, it sets the chosen counter
 * (groupPage, studentPage or teacherPage) to 1. It then starts a new ForumInfoTask or
 * TeacherAnswerTask that replaces the owner's listTask or answerTask. Every other argument matches
 * the next-page request, so a later next-page call continues with page 2. Only the chosen branch's
 * counter is reset; the other two keep their values.
 */
package com.zentaria.istudy;

import com.ralnetia.pulltorefreshlistview.i;
import com.zentaria.istudy.task.ForumInfoTask;
import com.zentaria.istudy.task.TeacherAnswerTask;
import com.zentaria.istudy.utilities.UserPreferences;

final class ChildRefreshListener implements i
{
  final HomeInteractiveChild owner;

  ChildRefreshListener(HomeInteractiveChild paramHomeInteractiveChild)
  {
    this.owner = paramHomeInteractiveChild;
  }

  // 按列表类别刷新第一页
  @Override
  public final void a()
  {
    // Fills a blank userId from the stored login number before any branch reads it. The field must
    // not be null, since equals is called on it.
    if (this.owner.userId.equals(""))
    {
      HomeInteractiveChild localHomeInteractiveChild = this.owner;
      UserPreferences localUserPreferences = this.owner.settings;
      localHomeInteractiveChild.userId = UserPreferences.getLoginEmpno(this.owner);
    }
    if (this.owner.remark.equals("MyAnswer"))
    {
      if (this.owner.listType.equals("Discuss"))
      {
        if (this.owner.tempType.equals("G"))
        {
          // The reset must come first because the task is given the counter's value when it is
          // built, here 1.
          this.owner.groupPage = 1;
          this.owner.listTask = new ForumInfoTask(this.owner, "A", "", this.owner.userId, "no", this.owner.typeId, this.owner.groupPage, 44);
          this.owner.listTask.execute(new Void[0]);
        }
        else if (this.owner.tempType.equals("S"))
        {
          this.owner.studentPage = 1;
          if (this.owner.userRole.equals("Student"))
          {
            this.owner.listTask = new ForumInfoTask(this.owner, "B", "", this.owner.userId, this.owner.userAccount, this.owner.typeId, this.owner.studentPage, 60);
            this.owner.listTask.execute(new Void[0]);
          }
        }
      }
      else if (this.owner.listType.equals("Teacher"))
      {
        this.owner.teacherPage = 1;
        this.owner.answerTask = new TeacherAnswerTask(this.owner, "", "Answer", this.owner.userId, this.owner.userRole, "", this.owner.teacherPage);
        this.owner.answerTask.execute(new Void[0]);
      }
    }
    else if (this.owner.remark.equals("MyRequest"))
    {
      // Builds the same requests as MyAnswer with the user id moved one argument earlier. Here any
      // listType other than Discuss reaches the answer task, not only Teacher.
      if (this.owner.listType.equals("Discuss"))
      {
        if (this.owner.tempType.equals("G"))
        {
          this.owner.groupPage = 1;
          this.owner.listTask = new ForumInfoTask(this.owner, "A", this.owner.userId, "", "no", this.owner.typeId, this.owner.groupPage, 44);
          this.owner.listTask.execute(new Void[0]);
        }
        else if (this.owner.tempType.equals("S"))
        {
          this.owner.studentPage = 1;
          if (this.owner.userRole.equals("Student"))
          {
            this.owner.listTask = new ForumInfoTask(this.owner, "B", this.owner.userId, "", this.owner.userAccount, this.owner.typeId, this.owner.studentPage, 60);
            this.owner.listTask.execute(new Void[0]);
          }
        }
      }
      else
      {
        this.owner.teacherPage = 1;
        this.owner.answerTask = new TeacherAnswerTask(this.owner, this.owner.userId, "Answer", "", this.owner.userRole, "", this.owner.teacherPage);
        this.owner.answerTask.execute(new Void[0]);
      }
    }
    else if (this.owner.remark.equals("TeacherAnswer"))
    {
      // TeacherAnswer and TeacherNoAnswer differ only in the Y or N flag. Unmatched remarks start
      // nothing.
      this.owner.teacherPage = 1;
      this.owner.answerTask = new TeacherAnswerTask(this.owner, this.owner.userId, "Y", "", this.owner.userRole, "TeacherAnswerYorN", this.owner.teacherPage);
      this.owner.answerTask.execute(new Void[0]);
    }
    else if (this.owner.remark.equals("TeacherNoAnswer"))
    {
      this.owner.teacherPage = 1;
      this.owner.answerTask = new TeacherAnswerTask(this.owner, this.owner.userId, "N", "", this.owner.userRole, "TeacherAnswerYorN", this.owner.teacherPage);
      this.owner.answerTask.execute(new Void[0]);
    }
  }
}
