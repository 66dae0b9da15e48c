/*
 * Updates HomeStudy when this pager changes page. Position 0 picks the online list and position 1
 * the face list. Each case sets the selection flags, resets its filter to "ALL", sets subTabType
 * to "Z" or "M", highlights its button and moves newViewPager. A TITLETRACK log with
 * lastSearchText follows.
 */
package com.zentaria.istudy;

import android.support.v4.view.ViewPager;

import com.zentaria.istudy.task.TrackLogTask;
import com.zentaria.istudy.utilities.DeviceInfo;

final class LatestTabChangeListener implements ViewPager.OnPageChangeListener {

	final HomeStudy homeStudy;

	LatestTabChangeListener(HomeStudy homeStudy) {
		this.homeStudy = homeStudy;
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int position) {
		switch (position) {
		case 0:
			// The flags are not mirror images: the online case sets recommendOnlineSelected
			// without touching recommendFaceSelected, while the face case clears
			// recommendOnlineSelected and sets recommendFaceSelected, and neither case touches
			// recommendFaceSelected or newOnlineSelected, respectively.
			homeStudy.newOnlineSelected = true;
			homeStudy.recommendOnlineSelected = true;
			homeStudy.newFaceSelected = false;
			homeStudy.newOnlineFilter = "ALL";
			homeStudy.lastSearchText = "学习--最新--在线学习";
			homeStudy.subTabType = "Z";
			HomeStudy.selectNewOnlineButton(homeStudy);
			homeStudy.newViewPager.setCurrentItem(0, true);
			break;
		case 1:
			homeStudy.recommendOnlineSelected = false;
			homeStudy.recommendFaceSelected = true;
			homeStudy.newFaceSelected = true;
			homeStudy.newFaceFilter = "ALL";
			homeStudy.lastSearchText = "学习--最新--面授学习";
			homeStudy.subTabType = "M";
			HomeStudy.selectNewTeachButton(homeStudy);
			homeStudy.newViewPager.setCurrentItem(1, true);
			break;
		}
		// Positions other than 0 and 1 skip the switch but still log with whatever lastSearchText held
		// before.
		homeStudy.trackLogTask = new TrackLogTask(homeStudy, homeStudy.accountId,
				homeStudy.lastSearchText, "", "TITLETRACK", DeviceInfo.getCurrentTime(), "");
		homeStudy.trackLogTask.execute();
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

}
