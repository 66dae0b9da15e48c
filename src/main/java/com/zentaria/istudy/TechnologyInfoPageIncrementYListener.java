/*
 * Fetches the next page for typeCodes[3]. It raises carPage by one, so page 1 becomes 2, and
 * starts a GetTechInfoTask with code 115.
 */
package com.zentaria.istudy;

import com.ralnetia.pulltorefreshlistview.f;
import com.zentaria.istudy.task.GetTechInfoTask;
import com.zentaria.istudy.utilities.UserPreferences;

final class TechnologyInfoPageIncrementYListener implements f {
	final TechnologyInfoArea area;

	TechnologyInfoPageIncrementYListener(TechnologyInfoArea area) {
		this.area = area;
	}

	@Override
	public void a() {
		area.carPage++;
		// empNo must not be null, since equals is called on it; when empty it is refilled from the
		// saved login first.
		if (area.empNo.equals("")) {
			area.empNo = UserPreferences
					.getLoginEmpno(area);
		}
		area.techInfoTask = new GetTechInfoTask(
				area, area.typeCodes[3], area.empNo,
				area.carPage, 115, false);
		area.techInfoTask.execute();
	}
}
