package com.zentaria.istudy;

import com.ralnetia.pulltorefreshlistview.i;
import com.zentaria.istudy.task.GetTechInfoTask;
import com.zentaria.istudy.utilities.UserPreferences;

final class TechnologyInfoAreaRefreshListener implements i {
   final TechnologyInfoArea area;

   TechnologyInfoAreaRefreshListener(TechnologyInfoArea area) {
      this.area = area;
   }

   public final void a() {
      this.area.pageIndex = 1;
      if(this.area.userId.equals("")) {
         TechnologyInfoArea owner = this.area;
         UserPreferences preferences = this.area.utils;
         owner.userId = UserPreferences.getLoginEmpno(this.area);
      }

      // Always requests infoTypes[3], whatever tab is current, so infoTypes must hold at least
      // four entries. The user id is filled first because the task sends it.
      this.area.infoTask = new GetTechInfoTask(this.area, this.area.infoTypes[3], this.area.userId, this.area.pageIndex, 115, false);
      this.area.infoTask.execute(new Void[0]);
   }
}
