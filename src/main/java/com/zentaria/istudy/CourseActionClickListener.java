/*
 * Acts on a course when its view is clicked. A blank accountId is first filled from the stored
 * login number. The title then chooses between a submit task and a cancel task for the course at
 * index. Each recognised title also starts a tracking-log task with its own label and code and the
 * current time. Any other title starts nothing.
 */
package com.zentaria.istudy;

import android.view.View;

import com.zentaria.istudy.task.CancelCourseTask;
import com.zentaria.istudy.task.CommitCourseTask2;
import com.zentaria.istudy.task.TrackLogTask;
import com.zentaria.istudy.utilities.UserPreferences;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * @ClassName: CourseActionClickListener.java
 * @Description: 学习模块课程提报/取消点击事件
 * 
 */
final class CourseActionClickListener implements View.OnClickListener
{
	final HomeStudy owner;

	/**
	 * title and index are fixed when the listener is built. UserPreferences.lastValue, by
	 * contrast, is a static field read at click time.
	 */
	private final String title;
	private final int index;

	/**
	 * @Title: CourseActionClickListener
	 * @Description: 课程操作点击事件
	 * @param paramHomeStudy
	 *            父窗口HomeStudy
	 * @param paramString1
	 *            操作名称
	 * @param paramInt
	 *            课程下标
	 */
	CourseActionClickListener(final HomeStudy paramHomeStudy,
			String paramString1, int paramInt)
	{
		super();
		owner = paramHomeStudy;
		title = paramString1;
		index = paramInt;
	}

	/*
	 * @Description: 点击事件
	 * @param paramView
	 *            当前视图
	 */
	@Override
	public void onClick(View paramView)
	{
		// 账号为空时读取登录工号
		if (owner.accountId.equals(""))
		{
			owner.accountId = UserPreferences.getLoginEmpno(owner);
		}

		//判断操作名称
		if (title.equals("提报课程"))
		{
			//提报课程
			new CommitCourseTask2(owner, owner.accountId,
					UserPreferences.lastValue, index).execute();
			// 埋点
			SimpleDateFormat localSimpleDateFormat1 = new SimpleDateFormat(
					"yyyy/MM/dd HH:mm:ss");
			// The log timestamp is the current time, formatted to the second with a 24-hour clock
			// in the device's default time zone.
			Date localDate1 = new Date(System.currentTimeMillis());
			String str1 = localSimpleDateFormat1.format(localDate1);
			// Only the log task is kept on the owner, replacing any earlier trackLogTask; the
			// course task is not stored.
			owner.trackLogTask = new TrackLogTask(owner, owner.accountId,
					"学习--提报课程", UserPreferences.lastValue, "COURSE_COMMIT", str1,
					"");
			owner.trackLogTask.execute();
		} else if (title.equals("取消课程"))
		{
			//取消课程
			new CancelCourseTask(
					owner,
					owner.accountId,
					UserPreferences.lastValue, index).execute();

			// 埋点
			SimpleDateFormat localSimpleDateFormat2 = new SimpleDateFormat(
					"yyyy/MM/dd HH:mm:ss");
			Date localDate2 = new Date(System.currentTimeMillis());
			String str2 = localSimpleDateFormat2.format(localDate2);
			owner.trackLogTask = new TrackLogTask(owner, owner.accountId,
					"学习--取消课程", UserPreferences.lastValue, "COURSE_CANCEL", str2,
					"");
			owner.trackLogTask.execute();
		}
	}
}
