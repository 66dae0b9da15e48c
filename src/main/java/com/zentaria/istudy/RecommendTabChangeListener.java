/*
 * Updates HomeStudy when the recommended pager changes page. Position 0 picks online and position
 * 1 picks face. Each case sets the selection flags and subTabType "Z" or "M", highlights its
 * button and moves recommendViewPager, then a TITLETRACK log records lastSearchText. Unlike the
 * latest-tab listener, it resets no filter.
 */
package com.zentaria.istudy;

import android.support.v4.view.ViewPager;

import com.zentaria.istudy.task.TrackLogTask;
import com.zentaria.istudy.utilities.DeviceInfo;

final class RecommendTabChangeListener implements ViewPager.OnPageChangeListener {

	final HomeStudy homeStudy;

	RecommendTabChangeListener(HomeStudy homeStudy) {
		this.homeStudy = homeStudy;
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int position) {
		// Only positions 0 and 1 change state. Any other position still logs, using the previous
		// lastSearchText.
		switch (position) {
		case 0:
			// The online case also turns newOnlineSelected on, and the face case turns it off and
			// turns newFaceSelected on, so this pager rewrites the same flags that
			// LatestTabChangeListener sets.
			homeStudy.recommendFaceSelected = false;
			homeStudy.recommendOnlineSelected = true;
			homeStudy.newOnlineSelected = true;
			homeStudy.lastSearchText = "学习--推荐--在线学习";
			homeStudy.subTabType = "Z";
			HomeStudy.selectRecommendOnlineButton(homeStudy);
			homeStudy.recommendViewPager.setCurrentItem(0, true);
			break;
		case 1:
			homeStudy.lastSearchText = "学习--推荐--面授学习";
			homeStudy.recommendFaceSelected = true;
			homeStudy.newFaceSelected = true;
			homeStudy.newOnlineSelected = false;
			homeStudy.subTabType = "M";
			HomeStudy.selectRecommendTeachButton(homeStudy);
			homeStudy.recommendViewPager.setCurrentItem(1, true);
			break;
		}
		homeStudy.trackLogTask = new TrackLogTask(homeStudy, homeStudy.accountId,
				homeStudy.lastSearchText, "", "TITLETRACK", DeviceInfo.getCurrentTime(), "");
		homeStudy.trackLogTask.execute();
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

}
