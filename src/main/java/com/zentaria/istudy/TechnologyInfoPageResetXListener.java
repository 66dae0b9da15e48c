/*
 * Reloads typeCodes[2] from page 1. It resets electronPage so the next increment asks for page 2,
 * and it uses code 114, as the increment path does.
 */
package com.zentaria.istudy;

import com.ralnetia.pulltorefreshlistview.i;
import com.zentaria.istudy.task.GetTechInfoTask;
import com.zentaria.istudy.utilities.UserPreferences;

final class TechnologyInfoPageResetXListener implements i {
	final TechnologyInfoArea area;

	TechnologyInfoPageResetXListener(TechnologyInfoArea area) {
		this.area = area;
	}

	@Override
	public void a() {
		area.electronPage = 1;
		// techInfoTask is overwritten with each new request, so the area keeps a reference only to
		// the latest task.
		if (area.empNo.equals("")) {
			area.empNo = UserPreferences
					.getLoginEmpno(area);
		}
		area.techInfoTask = new GetTechInfoTask(
				area, area.typeCodes[2], area.empNo,
				area.electronPage, 114, false);
		area.techInfoTask.execute();
	}

}
