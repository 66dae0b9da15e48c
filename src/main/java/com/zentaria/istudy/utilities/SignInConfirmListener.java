/*
 * Dialog confirm handler: when activity.curLoginId is non-empty it starts a thread running
 * LoginStatusRequest with remark "IN". The dialog is always cancelled and activity.flag is reset
 * to 0.
 */
package com.zentaria.istudy.utilities;

import android.app.AlertDialog;
import android.view.View;

final class SignInConfirmListener implements View.OnClickListener {
	
	final BaseActivity activity;
	
	private final AlertDialog dialog;

	SignInConfirmListener(BaseActivity activity, AlertDialog dialog) {
		super();
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		if (!activity.curLoginId.equals("")) {
			 (new Thread(new LoginStatusRequest(activity, activity.curLoginId, "IN"))).start();
		}
		dialog.cancel();
		 activity.flag = 0;
	}
	
}
