package com.zentaria.istudy.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Home键观察者: 收到关闭系统对话框广播时, 按其原因通知监听器
 */
public final class HomeWatcher {
	private final Context context;
	private HomePressListener listener;
	private BroadcastReceiver receiver;
	/** 注册广播所用的上下文 */
	private Context registeredContext;

	public HomeWatcher(Context context) {
		this.context = context;
	}

	/**
	 * 设置监听器; 监听器不为空时开始监听
	 * 
	 * @param listener
	 *            监听器, 为空时不再通知
	 * @param context
	 *            注册广播的上下文, 为空时用构造时的上下文
	 */
	public void setListener(HomePressListener listener, Context context) {
		this.listener = listener;
		if (listener != null && receiver == null) {
			registeredContext = context != null ? context : this.context;
			receiver = new BroadcastReceiver() {
				@Override
				public void onReceive(Context c, Intent intent) {
					String reason = intent.getStringExtra("reason");
					HomePressListener current = HomeWatcher.this.listener;
					if (current == null || reason == null) {
						return;
					}
					if (reason.equals("homekey")) {
						current.onHomePressed();
					} else if (reason.equals("recentapps")) {
						current.onHomeLongPressed();
					}
				}
			};
			registeredContext.registerReceiver(receiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
		}
	}

	/**
	 * 停止监听
	 */
	public void stopWatch() {
		if (receiver != null) {
			registeredContext.unregisterReceiver(receiver);
			receiver = null;
		}
	}
}
