/*
 * Fetches the next page for typeCodes[2]. It raises electronPage by one, so page 1 becomes 2, and
 * starts a GetTechInfoTask with code 114.
 */
package com.zentaria.istudy;

import com.ralnetia.pulltorefreshlistview.f;
import com.zentaria.istudy.task.GetTechInfoTask;
import com.zentaria.istudy.utilities.UserPreferences;

final class TechnologyInfoPageIncrementXListener implements f {
	final TechnologyInfoArea area;

	TechnologyInfoPageIncrementXListener(TechnologyInfoArea area) {
		this.area = area;
	}

	@Override
	public void a() {
		area.electronPage++;
		// empNo must not be null, since equals is called on it; when empty it is refilled from the
		// saved login first.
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
