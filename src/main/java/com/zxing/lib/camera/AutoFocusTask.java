/*
 * After a two-second background sleep, calls the owner's start method. An interrupted sleep is
 * ignored, and start still runs.
 */
package com.zxing.lib.camera;

import android.os.AsyncTask;

final class AutoFocusTask extends AsyncTask {
	final AutoFocusManager owner;
	AutoFocusTask(AutoFocusManager owner) {
		super();
		this.owner = owner;
	}
	@Override
	protected final Object doInBackground(Object... params) {
		try {
			Thread.sleep(2000);
		} catch (InterruptedException e) {
		}
		owner.start();
		return null;
	}
}
