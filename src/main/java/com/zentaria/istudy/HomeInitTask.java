/*
 * Runnable that hands the home activity's Application object to the EmojiParser singleton's init
 * method when it is run.
 */
package com.zentaria.istudy;

import com.zentaria.istudy.face.EmojiParser;

/**
 * 系统首页的主界面-表情初始化任务。<br>
 * 在单独的线程中初始化表情<br>
 * 
 */
final class HomeInitTask implements Runnable {

	/**
	 * 所属的系统主界面对象实例。
	 */
	final HomeActivity home;
	
	/**
	 * 构造函数。
	 * @param home
	 */
	HomeInitTask(final HomeActivity home) {
		this.home=home;
	}
	
	@Override
	public final void run() {
		//初始化所有表情
		EmojiParser.getInstance().init(home.getApplication());
	}
	
}
