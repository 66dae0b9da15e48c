/*
 * Resets newFacePage to 1 and starts a CourseManageTask for the first page of FaceStudy New
 * courses under newFaceFilter, replacing the owner's courseTask.
 */
package com.zentaria.istudy;

import com.ralnetia.pulltorefreshlistview.i;
import com.zentaria.istudy.task.CourseManageTask;
import com.zentaria.istudy.utilities.UserPreferences;

final class StudyFaceRefreshListener implements i
{
  final HomeStudy owner;

  StudyFaceRefreshListener(HomeStudy paramHomeStudy)
  {
    this.owner = paramHomeStudy;
  }

  // 刷新第一页
  @Override
  public final void a()
  {
    this.owner.newFacePage = 1;
    if (this.owner.accountId.equals(""))
    {
      HomeStudy localHomeStudy = this.owner;
      UserPreferences localUserPreferences = this.owner.settings;
      localHomeStudy.accountId = UserPreferences.getLoginEmpno(this.owner);
    }
    // Identical to the next-page request except for page 1 and the final flag, which is false
    // here.
    this.owner.courseTask = new CourseManageTask(this.owner, this.owner.accountId, "FaceStudy", "New", this.owner.newFaceFilter, this.owner.newFacePage, 153, false);
    this.owner.courseTask.execute(new Void[0]);
  }
}
