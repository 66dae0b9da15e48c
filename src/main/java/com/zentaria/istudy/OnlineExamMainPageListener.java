/*
 * Switches OnlineExamMain between its two pages when a page is selected. Each switch is recorded
 * with a TrackLogTask whose start and end times are both the current time.
 */
package com.zentaria.istudy;

import com.zentaria.istudy.task.TrackLogTask;
import com.zentaria.istudy.utilities.DeviceInfo;

final class OnlineExamMainPageListener implements android.support.v4.view.ViewPager.OnPageChangeListener {
	final OnlineExamMain main;

	OnlineExamMainPageListener(OnlineExamMain main) {
		this.main = main;
	}

	@Override
	public final void onPageSelected(int arg0) {
		// Page 0 shows the exam center and logs ONL_EXAM_CENTER; any other page shows scores and
		// logs ONL_EXAM_SCORE.
		if (arg0 == 0) {
			main.showExamCenterPage();
			// backTask is replaced by a new task on every switch.
			main.backTask = new TrackLogTask(main, main.userId,
					"常用--在线考试", "", "ONL_EXAM_CENTER",
					DeviceInfo.getCurrentTime(), DeviceInfo.getCurrentTime());
			main.backTask.execute();
		} else {
			main.showScorePage();
			main.backTask = new TrackLogTask(main, main.userId,
					"常用--在线考试", "", "ONL_EXAM_SCORE",
					DeviceInfo.getCurrentTime(), DeviceInfo.getCurrentTime());
			main.backTask.execute();
		}
	}

	@Override
	public final void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public final void onPageScrollStateChanged(int arg0) {

	}
}
