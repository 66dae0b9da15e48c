/*
 * Switches PersonCourseMain between the done tab (page 0) and the undone tab (page 1). Each switch
 * is logged with COURSE_OVER_ME or COURSE_WAIT_ME.
 */
package com.zentaria.istudy;

import com.zentaria.istudy.task.TrackLogTask;
import com.zentaria.istudy.utilities.DeviceInfo;

final class PersonCourseMainPageListener implements android.support.v4.view.ViewPager.OnPageChangeListener {
	final PersonCourseMain main;

	PersonCourseMainPageListener(PersonCourseMain main) {
		this.main = main;
	}

	@Override
	public final void onPageSelected(int arg0) {
		// Only pages 0 and 1 are handled; any other index changes nothing and logs nothing.
		if (arg0 == 0) {
			main.showDoneTab();
			// Each switch replaces backTask, and its start and end times are both the current
			// time.
			main.backTask = new TrackLogTask(main, main.userId,
					"我的--我的课程--已修课程", "", "COURSE_OVER_ME",
					DeviceInfo.getCurrentTime(), DeviceInfo.getCurrentTime());
			main.backTask.execute();
		} else if (arg0 == 1) {
			main.showUndoneTab();
			main.backTask = new TrackLogTask(main, main.userId,
					"我的--我的课程--待修课程", "", "COURSE_WAIT_ME",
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
