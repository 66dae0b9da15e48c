/*
 * Alarm screen that starts a ringtone on creation and shows an alert built from the ContentString
 * extra, with its button handled by AlarmDismissClickListener. While in the foreground it disables
 * the keyguard and holds a screen wake lock. Both are taken in onResume and released in onPause.
 * The player is stopped and released in onDestroy.
 */
package com.zentaria.istudy;

import android.app.AlertDialog;
import android.app.KeyguardManager;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.PowerManager;

import com.zentaria.istudy.utilities.BaseActivity;

/**
 * 闹钟提醒界面
 * 
 */
public class AlarmActivity extends BaseActivity {

	/**
	 * 定义媒体播放对象
	 */
	MediaPlayer player;
	/**
	 * 唤醒锁对象
	 */
	PowerManager.WakeLock wakeLock;
	/**
	 * 定义键盘锁
	 */
	KeyguardManager.KeyguardLock keyguardLock;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The catches cover exceptions from creating or starting the player and building the
		// dialog. Each is printed, and if one is thrown before show, the activity stays open
		// without the alert.
		try {
			// 播放闹钟铃声
			player = MediaPlayer.create(this, R.raw.qiangua);
			player.start();

			Intent intent = getIntent();
			String contentString = intent.getStringExtra("ContentString");
			// When the extra is missing, contentString is null and the message begins with the
			// text null, following Java string concatenation.
			new AlertDialog.Builder(this)
					.setTitle("\u95f9\u949f")
					.setMessage(contentString + "\n\u65f6\u95f4\u5230\u4e86\uff0c\u8be5\u4e0a\u8bfe\u4e86")
					.setPositiveButton("\u786e\u5b9a", new AlarmDismissClickListener(this))
					.create().show();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		player.stop();
		player.release();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Each lock is set to null after it is released, so a second onPause without an onResume
		// in between releases nothing.
		if (keyguardLock != null) {
			// 恢复键盘锁
			keyguardLock.reenableKeyguard();
			keyguardLock = null;
		}
		if (wakeLock != null) {
			// 释放唤醒锁
			wakeLock.release();
			wakeLock = null;
		}
	}

	@Override
	protected void onResume() {
		// A new keyguard lock and wake lock are made on every resume and dropped on pause, so each
		// acquire is matched by one release.
		super.onResume();
		// 创建键盘锁，参数为一个任选的标签，将来会用于调试
		keyguardLock = ((KeyguardManager) getSystemService(KEYGUARD_SERVICE))
				.newKeyguardLock("unlock");
		// 解除键盘锁
		keyguardLock.disableKeyguard();
		// 获取唤醒锁，参数为PowerManager中一个适当的标志位标签，来决定屏幕状态被设置的类型
		// 并且在唤醒锁居于被激活的时候，可以选择连带设置键盘灯和按钮灯
		wakeLock = ((PowerManager) getSystemService(POWER_SERVICE))
				.newWakeLock(
						PowerManager.SCREEN_DIM_WAKE_LOCK
								| PowerManager.ACQUIRE_CAUSES_WAKEUP,
						"bright");
		// 仅当Activity处于前台的时候，电源唤醒锁才有效，以免浪费电量
		// Acquire取得
		wakeLock.acquire();
	}

}
