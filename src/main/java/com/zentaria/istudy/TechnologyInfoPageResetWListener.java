/*
 * Reloads typeCodes[1] from page 1. It resets that type's page counter so the next increment asks
 * for page 2, and it uses code 113, as the increment path does.
 */
package com.zentaria.istudy;

import com.ralnetia.pulltorefreshlistview.i;
import com.zentaria.istudy.task.GetTechInfoTask;
import com.zentaria.istudy.utilities.UserPreferences;

final class TechnologyInfoPageResetWListener implements i {
	final TechnologyInfoArea area;

	TechnologyInfoPageResetWListener(TechnologyInfoArea area) {
		this.area = area;
	}

	@Override
	public void a() {
		area.zentariaPage = 1;
		// techInfoTask is overwritten with each new request, so the area keeps a reference only to
		// the latest task.
		if (area.empNo.equals("")) {
			area.empNo = UserPreferences
					.getLoginEmpno(area);
		}
		area.techInfoTask = new GetTechInfoTask(
				area, area.typeCodes[1], area.empNo,
				area.zentariaPage, 113, false);
		area.techInfoTask.execute();
	}
}
