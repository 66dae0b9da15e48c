/*
 * Restarts the "FaceStudy" "Recommand" course query at page 1 with recommendFaceFilter and code
 * 155. It passes false, where the listener that increments recommendFacePage passes true. An empty
 * accountId is first filled from settings.
 */
package com.zentaria.istudy;

import com.ralnetia.pulltorefreshlistview.i;
import com.zentaria.istudy.task.CourseManageTask;

final class FaceRecommendRefreshListener implements i {

	final HomeStudy homeStudy;

	FaceRecommendRefreshListener(HomeStudy homeStudy) {
		this.homeStudy = homeStudy;
	}

	@Override
	public void a() {
		homeStudy.recommendFacePage = 1;
		if (homeStudy.accountId.equals("")) {
			homeStudy.accountId = homeStudy.settings
					.getLoginEmpno(this.homeStudy);
		}
		homeStudy.courseTask = new CourseManageTask(homeStudy, homeStudy.accountId,
				"FaceStudy", "Recommand", homeStudy.recommendFaceFilter,
				homeStudy.recommendFacePage, 155, false);
		homeStudy.courseTask.execute();
	}

}
