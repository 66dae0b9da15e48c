package com.zentaria.istudy;

import com.ralnetia.pulltorefreshlistview.f;
import com.zentaria.istudy.task.CourseManageTask;

final class FaceRecommendLoadMoreListener implements f {

	final HomeStudy homeStudy;

	FaceRecommendLoadMoreListener(HomeStudy homeStudy) {
		this.homeStudy = homeStudy;
	}

	@Override
	public void a() {
		// This mirrors the online listener but uses recommendFacePage and the face filter. The page is
		// bumped before the request.
		homeStudy.recommendFacePage++;

		if (homeStudy.accountId.equals("")) {
			homeStudy.accountId = homeStudy.settings
					.getLoginEmpno(this.homeStudy);
		}

		homeStudy.courseTask = new CourseManageTask(homeStudy, homeStudy.accountId,
				"FaceStudy", "Recommand", homeStudy.recommendFaceFilter,
				homeStudy.recommendFacePage, 155, true);
		homeStudy.courseTask.execute();
	}

}
