/*
 * Tells a ScreenStateListener when the screen turns on or off. register stores the listener and
 * registers a receiver for both broadcasts on the given Context; unregister detaches it. These two
 * broadcasts reach only receivers registered in code, not ones declared in the manifest.
 */
package com.zentaria.istudy.utilities;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * 屏幕亮/灭状态观察者
 */
public final class ScreenObserver {
	private final Context context;
	private ScreenStateReceiver receiver;
	/** 由ScreenStateReceiver通知 */
	ScreenStateListener listener;

	public ScreenObserver(Context context) {
		this.context = context;
	}

	/**
	 * 开始监听屏幕亮/灭
	 */
	public void register(ScreenStateListener listener) {
		this.listener = listener;
		// The receiver gets this observer so it can reach the listener field, which is
		// package-private for that purpose.
		receiver = new ScreenStateReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_SCREEN_ON);
		filter.addAction(Intent.ACTION_SCREEN_OFF);
		context.registerReceiver(receiver, filter);
	}

	/**
	 * 停止监听
	 */
	public void unregister() {
		// The null check makes a second unregister, or one without register, do nothing instead of
		// throwing.
		if (receiver != null) {
			context.unregisterReceiver(receiver);
			receiver = null;
		}
	}
}
