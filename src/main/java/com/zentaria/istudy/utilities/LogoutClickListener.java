/*
 * Logout button handler: clears automatic login, finishes every activity through ActivityHelper,
 * cancels the dialog and resets activity.flag to 0.
 */
package com.zentaria.istudy.utilities;

import android.app.AlertDialog;
import android.view.View;

final class LogoutClickListener implements View.OnClickListener {
	
	final BaseActivity activity;
	
	private final AlertDialog dialog;

	LogoutClickListener(BaseActivity activity, AlertDialog dialog) {
		super();
		
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		// Cleared first, so isAutomaticUser reads false once the activities are gone.
		activity.appPreferences.setAutomaticUser(activity, false);
		ActivityHelper.getInstance();
		ActivityHelper.finishAllActivities();
		dialog.cancel();
		 activity.flag = 0;
	}
}
