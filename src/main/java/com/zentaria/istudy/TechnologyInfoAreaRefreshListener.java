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
      this.area.carPage = 1;
      if(this.area.empNo.equals("")) {
         TechnologyInfoArea owner = this.area;
         UserPreferences preferences = this.area.userPrefs;
         owner.empNo = UserPreferences.getLoginEmpno(this.area);
      }

      // Always requests typeCodes[3], whatever tab is current, so typeCodes must hold at least
      // four entries. The user id is filled first because the task sends it.
      this.area.techInfoTask = new GetTechInfoTask(this.area, this.area.typeCodes[3], this.area.empNo, this.area.carPage, 115, false);
      this.area.techInfoTask.execute(new Void[0]);
   }
}
