/*
 * Five-second countdown that, when it finishes, resets activity.flag, turns off automatic login,
 * finishes every activity and starts LoginActivity.
 */
package com.zentaria.istudy.utilities;

import android.content.Intent;
import android.os.CountDownTimer;

import com.zentaria.istudy.LoginActivity;

final class SessionTimeoutTimer extends CountDownTimer {
	
	final BaseActivity activity;

	SessionTimeoutTimer(BaseActivity activity) {
		// Runs 5000 ms in total with 1000 ms ticks; onTick ignores the ticks, so only onFinish
		// acts, once, unless the timer is cancelled first.
		super(5000L, 1000L);
		this.activity=activity;
	}

	@Override
	public final void onFinish() {
		
		activity.flag = 0;
		 activity.appPreferences.setAutomaticUser(activity, false);
		ActivityHelper.getInstance();
		ActivityHelper.finishAllActivities();
		Intent intent = new Intent();
		intent.setClass(activity, LoginActivity.class);
		intent.addFlags(0x10000000);
		activity.startActivity(intent);
	}

	@Override
	public final void onTick(long l) {
	}
	
	
	
}
