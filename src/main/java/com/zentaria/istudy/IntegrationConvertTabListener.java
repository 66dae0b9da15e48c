/*
 * Reacts to page changes in the IntegrationConvert pager. Each of the four positions shows its tab
 * and stores a label in extra. Every selection then logs an Enter event whose path ends with that
 * label.
 */
package com.zentaria.istudy;

import android.support.v4.view.ViewPager;

import com.zentaria.istudy.task.TrackLogTask;
import com.zentaria.istudy.utilities.DeviceInfo;

final class IntegrationConvertTabListener implements ViewPager.OnPageChangeListener {

	final IntegrationConvert integrationConvert;

	IntegrationConvertTabListener(IntegrationConvert integrationConvert) {
		this.integrationConvert = integrationConvert;
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int position) {
		// A position outside 0 to 3 matches no case, so extra keeps the previous tab's label and
		// that label is logged again.
		switch (position) {
		case 0:
			integrationConvert.showPresentTab();
			integrationConvert.extra = "小礼品";
			break;
		case 1:
			integrationConvert.showScoreTab();
			integrationConvert.extra = "学分";
			break;
		case 2:
			integrationConvert.showTeacherFeeTab();
			integrationConvert.extra = "讲师费";
			break;
		case 3:
			integrationConvert.showCouponsTab();
			integrationConvert.extra = "代金劵";
			break;
		}
		integrationConvert.titleTask = new TrackLogTask(integrationConvert,
				integrationConvert.userId, "我的--我的积分--积分兑换--"
						+ integrationConvert.extra, "", "Enter",
				DeviceInfo.getCurrentTime(), DeviceInfo.getCurrentTime());
		integrationConvert.titleTask.execute();
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

}
