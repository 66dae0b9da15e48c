/*
 * Adds one to recommendOnlinePage and requests that page of the "OnlineStudy" "Recommand" list
 * with recommendOnlineFilter, code 154 and true. For example, page 1 becomes 2 and page 2 is
 * fetched.
 */
package com.zentaria.istudy;

import com.ralnetia.pulltorefreshlistview.f;
import com.zentaria.istudy.task.CourseManageTask;

final class OnlineRecommendLoadMoreListener implements f {

	final HomeStudy homeStudy;

	OnlineRecommendLoadMoreListener(HomeStudy homeStudy) {
		this.homeStudy = homeStudy;
	}

	@Override
	public void a() {
		homeStudy.recommendOnlinePage++;

		if (homeStudy.accountId.equals("")) {
			homeStudy.accountId = homeStudy.settings
					.getLoginEmpno(this.homeStudy);
		}

		homeStudy.courseTask = new CourseManageTask(homeStudy, homeStudy.accountId,
				"OnlineStudy", "Recommand", homeStudy.recommendOnlineFilter,
				homeStudy.recommendOnlinePage, 154, true);
		homeStudy.courseTask.execute();
	}

}
