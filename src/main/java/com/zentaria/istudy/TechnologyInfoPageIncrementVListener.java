/*
 * Fetches the next page for typeCodes[0]. It raises todayPage by one, so page 1 becomes 2, and
 * starts a GetTechInfoTask with code 111.
 */
package com.zentaria.istudy;

import com.ralnetia.pulltorefreshlistview.f;
import com.zentaria.istudy.task.GetTechInfoTask;
import com.zentaria.istudy.utilities.UserPreferences;

final class TechnologyInfoPageIncrementVListener implements f {
	final TechnologyInfoArea area;

	TechnologyInfoPageIncrementVListener(TechnologyInfoArea area) {
		this.area = area;
	}

	@Override
	public void a() {
		area.todayPage++;
		// empNo must not be null, since equals is called on it; when empty it is refilled from the
		// saved login first.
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
