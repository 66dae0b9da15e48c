/*
 * Reloads typeCodes[0] from page 1. It resets todayPage so the next increment asks for page 2, and
 * it uses code 111, the same code as the increment path.
 */
package com.zentaria.istudy;

import com.ralnetia.pulltorefreshlistview.i;
import com.zentaria.istudy.task.GetTechInfoTask;
import com.zentaria.istudy.utilities.UserPreferences;

final class TechnologyInfoPageResetVListener implements i {
	final TechnologyInfoArea area;

	TechnologyInfoPageResetVListener(TechnologyInfoArea area) {
		this.area = area;
	}

	@Override
	public void a() {
		area.todayPage = 1;
		// techInfoTask is overwritten with each new request, so the area keeps a reference only to
		// the latest task.
		if (area.empNo.equals("")) {
			area.empNo = UserPreferences
					.getLoginEmpno(area);
		}
		area.techInfoTask = new GetTechInfoTask(
				area, area.typeCodes[0], area.empNo,
				area.todayPage, 111, false);
		area.techInfoTask.execute();
	}
}
