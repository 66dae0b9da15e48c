/*
 * Receives the alarm broadcast and starts AlarmActivity, copying the ContentString extra across.
 * The NEW_TASK flag is needed because the receiver's context is not an activity. contentString is
 * overwritten on each broadcast.
 */
package com.zentaria.istudy;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 闹钟广播接收器
 * 
 */
public class AlarmReceiver extends BroadcastReceiver {

	// 闹钟关联内容
	String contentString;

	@Override
	public void onReceive(Context context, Intent intent) {
		// 获取从AlarmManager传递过来的闹钟关联内容
		contentString = intent.getStringExtra("ContentString");

		// intent必须是AlarmActivity类型以启动activity
		Intent it = new Intent(context, AlarmActivity.class);
		it.putExtra("ContentString", contentString);
		// 设置FLAG以允许从非activity上下文环境中启动Activity
		it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(it);
	}
}
