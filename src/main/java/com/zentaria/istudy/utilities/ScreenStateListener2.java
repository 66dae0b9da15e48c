/*
 * Forwards screen state changes to the activity: true calls doSomethingOnScreenOn, false calls
 * doSomethingOnScreenOff.
 */
package com.zentaria.istudy.utilities;

final class ScreenStateListener2 implements ScreenStateListener {
	
	final BaseActivity activity;
	

	ScreenStateListener2(BaseActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onScreenStateChanged(boolean flag) {
		if (flag)
			activity.doSomethingOnScreenOn();
		else
			activity.doSomethingOnScreenOff();
	}
	
}
