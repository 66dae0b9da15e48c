package com.zentaria.istudy;

import android.support.v4.view.ViewPager;

import com.zentaria.istudy.task.TrackLogTask;
import com.zentaria.istudy.utilities.DeviceInfo;

/**
 * @ClassName: HomeGamePageListener.java
 * @Description: 游戏模块子页面监听事件
 * 
 */
final class HomeGamePageListener implements ViewPager.OnPageChangeListener {
	final HomeGame owner;

	/**
	 * @Title: HomeGamePageListener
	 * @Description: 游戏分页装配
	 * @param paramGame
	 *            父窗口HomeGame
	 */
	HomeGamePageListener(final HomeGame paramGame) {
		super();
		owner = paramGame;
	}

	/*
	 * @Description: 子页面滚动状态改变事件处理
	 * @param paramInt
	 *            状态变更代码
	 */
	@Override
	public void onPageScrollStateChanged(final int paramInt) {
		
	}

	/*
	 * @Description: 子页面滚动滑动过程事件处理
	 * @param paramInt1
	 *            页面下标
	 * @param paramFloat
	 *            偏移
	 */
	@Override
	public void onPageScrolled(final int paramInt1, final float paramFloat, final int paramInt2) {

	}

	/*
	 * @Description: 子页面选择切换事件处理
	 * @param paramInt1
	 *            切换到下标
	 */
	@Override
	public void onPageSelected(int paramInt1) {
		// str stays empty for any index other than 0, 1 or 2, so the tracking label then ends at
		// "游戏--游戏--" with no page name.
		String str = "";

		//显示选中页面
		switch (paramInt1) {
		case 0:
			str = "一战到底";
			HomeGame.selectDetailCompeteTab(owner);
			break;
		case 1:
			str = "知识闯关";
			HomeGame.selectDetailKnowledgeTab(owner);
			break;
		case 2:
			str = "知识花园";
			HomeGame.selectDetailGardenTab(owner);
			break;
		default:
			break;
		}

		//埋点
		owner.trackTask = new TrackLogTask( owner, owner.userId, "游戏--游戏--" + str, "",
				"TITLETRACK", DeviceInfo.getCurrentTime(), DeviceInfo.getCurrentTime());
		// A tracking task is created on every page change, including unknown indexes. The current
		// time is read twice, as both start and end.
		owner.trackTask.execute();
	}
}
