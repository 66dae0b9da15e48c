package com.zentaria.istudy.home;

/**
 * Home键监听
 */
public interface HomePressListener {
	/** 按下Home键 */
	void onHomePressed();

	/** 长按Home键(最近任务) */
	void onHomeLongPressed();
}
