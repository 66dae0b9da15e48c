/*
 * Fetches the next page for typeCodes[1]. It raises that type's page counter by one, for example
 * from 3 to 4, and starts a GetTechInfoTask with code 113.
 */
package com.zentaria.istudy;

import com.ralnetia.pulltorefreshlistview.f;
import com.zentaria.istudy.task.GetTechInfoTask;
import com.zentaria.istudy.utilities.UserPreferences;

final class TechnologyInfoPageIncrementWListener implements f {
	final TechnologyInfoArea area;

	TechnologyInfoPageIncrementWListener(TechnologyInfoArea area) {
		this.area = area;
	}

	@Override
	public void a() {
		area.zentariaPage++;
		// empNo must not be null, since equals is called on it; when empty it is refilled from the
		// saved login first.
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
