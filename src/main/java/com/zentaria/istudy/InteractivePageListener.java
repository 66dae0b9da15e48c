package com.zentaria.istudy;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.zentaria.istudy.task.TrackLogTask;
import com.zentaria.istudy.utilities.DeviceInfo;

/**
 * 
 * @ClassName: InteractivePageListener.java
 * @Description: 互动模块页面切换监听器
 * 
 */
final class InteractivePageListener implements ViewPager.OnPageChangeListener
{
	final HomeInteractive owner;

	/**
	 * @Title: InteractivePageListener
	 * @Description: 装配页面切换监听器
	 * @param paramInteractive
	 *            父窗口HomeInteractive
	 */
	InteractivePageListener(final HomeInteractive paramInteractive)
	{
		super();
		owner = paramInteractive;
	}

	/*
	 * @Description: 页面滚动状态改变
	 * @param paramInt
	 *            状态码
	 */
	@Override
	public void onPageScrollStateChanged(final int paramInt)
	{

	}

	/*
	 * @Description: 页面滚动过程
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
	 * @Description: 页面选择切换
	 * @param pageIndex
	 *            切换后页面下标
	 */
	@Override
	public void onPageSelected(final int pageIndex)
	{
		// lastTitle is set before the tracking task below reads it. An unknown index keeps the
		// previous title and logs it again.
		switch (pageIndex)
		{
		case 0:
			//显示公共讨论区
			owner.lastTitle = "公共讨论区";
			HomeInteractive.selectDiscussCommentTab(owner);
			owner.interactiveType = "G";
			// On page 0 the post button is hidden for every role.
			owner.extendButton.setVisibility(View.GONE);
			break;
		case 1:
			//显示学历教育讨论区
			owner.lastTitle = "学历教育讨论区";
			HomeInteractive.selectDiscussDegreeTab(owner);
			// interactiveType is set after selectDiscussDegreeTab runs. Any code in it that reads it
			// still sees the previous value.
			owner.interactiveType = "S";
			// 发帖按钮显示
			if (owner.userRole.equals("Teacher") || owner.classId.equals(""))
			{
				// Teachers, and users with an empty classId, never get the post button on this
				// page.
				owner.extendButton.setVisibility(View.GONE);
			}
			else
			{
				owner.extendButton.setVisibility(View.VISIBLE);
			}
			break;
		default:
			break;
		}

		//埋点
		owner.actionLogTask = new TrackLogTask(owner, owner.userId, "互动--讨论专区--"
				+ owner.lastTitle, "", "TITLETRACK", DeviceInfo.getCurrentTime(),
				DeviceInfo.getCurrentTime());
		owner.actionLogTask.execute();
		
	}


}
