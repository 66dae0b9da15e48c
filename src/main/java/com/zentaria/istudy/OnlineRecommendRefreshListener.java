/*
 * Resets recommendOnlinePage to 1 and fetches the first page of the "OnlineStudy" "Recommand" list
 * with code 154 and false. This is the counterpart of the listener that increments the page and
 * passes true.
 */
package com.zentaria.istudy;

import com.ralnetia.pulltorefreshlistview.i;
import com.zentaria.istudy.task.CourseManageTask;

final class OnlineRecommendRefreshListener implements i {

	final HomeStudy homeStudy;

	OnlineRecommendRefreshListener(HomeStudy homeStudy) {
		this.homeStudy = homeStudy;
	}

	@Override
	public void a() {
		homeStudy.recommendOnlinePage = 1;
		if (homeStudy.accountId.equals("")) {
			homeStudy.accountId = homeStudy.settings
					.getLoginEmpno(this.homeStudy);
		}
		homeStudy.courseTask = new CourseManageTask(homeStudy, homeStudy.accountId,
				"OnlineStudy", "Recommand", homeStudy.recommendOnlineFilter,
				homeStudy.recommendOnlinePage, 154, false);
		homeStudy.courseTask.execute();
	}

}
