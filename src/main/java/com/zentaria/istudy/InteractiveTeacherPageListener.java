package com.zentaria.istudy;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.zentaria.istudy.task.TrackLogTask;
import com.zentaria.istudy.utilities.DeviceInfo;

/**
 * @ClassName: InteractiveTeacherPageListener.java
 * @Description: 互动模块讲师专区分页监听事件
 * 
 */
final class InteractiveTeacherPageListener implements ViewPager.OnPageChangeListener
{
	final HomeInteractive mOwner;

	/**
	 * @Title: InteractiveTeacherPageListener
	 * @Description: 分页监听事件装配
	 * @param paramInteractive
	 *            父窗口HomeInteractive
	 */
	InteractiveTeacherPageListener(final HomeInteractive paramInteractive)
	{
		super();
		mOwner = paramInteractive;
	}

	/*
	 * @Description: 分页滚动状态改变事件
	 * @param paramInt
	 *            状态变化编码
	 */
	@Override
	public void onPageScrollStateChanged(final int paramInt)
	{

	}

	/*
	 * @Description: 分页滚动事件
	 * @param paramInt1
	 *            页面下标
	 * @param paramFloat
	 *            偏移
	 */
	@Override
	public void onPageScrolled(final int paramInt1, final float paramFloat, final int paramInt2)
	{

	}

	/*
	 * @Description: 分页选择切换事件
	 * @param pageIndex
	 *            切换到下标提示
	 */
	@Override
	public void onPageSelected(int pageIndex)
	{
		
		// There is no default branch. An index other than 0 or 1 leaves lastTitle and blogType as
		// they were and logs the old title again.
		switch (pageIndex)
		{
		case 0:
			//显示讲师答疑区
			mOwner.lastTitle = "讲师答疑区";
			//答疑区分页型号
			mOwner.blogType = "TD";
			HomeInteractive.selectTeacherReplyTab(mOwner);
			//发帖按钮显示
			mOwner.extendButton.setVisibility(View.VISIBLE);
			break;
		case 1:
			//显示讲师博客
			mOwner.lastTitle = "讲师博客";
			//讲师博客分页型号
			mOwner.blogType = "TB";
			//若身份未经讲师认证，隐藏“提问”按钮
			if (!mOwner.teacherVerified.equals("Y"))
			{
				mOwner.extendButton.setVisibility(View.INVISIBLE);
			}
			HomeInteractive.selectTeacherBlogTab(mOwner);
		}
		
		//埋点
		mOwner.actionLogTask = new TrackLogTask(mOwner, mOwner.userId, "互动--讲师专区--"
				+ mOwner.lastTitle, "", "TITLETRACK", DeviceInfo.getCurrentTime(),
				DeviceInfo.getCurrentTime());
		mOwner.actionLogTask.execute();
	}
}
