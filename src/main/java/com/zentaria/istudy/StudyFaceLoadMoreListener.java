/*
 * Advances newFacePage and starts a CourseManageTask for the next page of FaceStudy New courses
 * under the owner's newFaceFilter, replacing courseTask.
 */
package com.zentaria.istudy;

import com.ralnetia.pulltorefreshlistview.f;
import com.zentaria.istudy.task.CourseManageTask;
import com.zentaria.istudy.utilities.UserPreferences;

final class StudyFaceLoadMoreListener implements f
{
  final HomeStudy owner;

  StudyFaceLoadMoreListener(HomeStudy paramHomeStudy)
  {
    this.owner = paramHomeStudy;
  }

  // 加载下一页
  @Override
  public final void a()
  {
    // Counting up before the account check means page 1 becomes 2 and the task asks for page 2.
    // The task's last flag is true here and false in the refresh listener.
    this.owner.newFacePage++;
    if (this.owner.accountId.equals(""))
    {
      HomeStudy localHomeStudy = this.owner;
      UserPreferences localUserPreferences = this.owner.settings;
      localHomeStudy.accountId = UserPreferences.getLoginEmpno(this.owner);
    }
    this.owner.courseTask = new CourseManageTask(this.owner, this.owner.accountId, "FaceStudy", "New", this.owner.newFaceFilter, this.owner.newFacePage, 153, true);
    this.owner.courseTask.execute(new Void[0]);
  }
}
