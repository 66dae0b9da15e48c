/*
 * Closes the update alert built by VersionCheckTask when its cancel button is clicked; it changes
 * nothing else on the owner.
 */
package com.zentaria.istudy.task;

import android.app.AlertDialog;
import android.view.View;

final class CancelClickListener implements View.OnClickListener {
	private final AlertDialog alertDialog;

	final VersionCheckTask owner;

	CancelClickListener(VersionCheckTask versionCheckTask,
			AlertDialog alertDialog) {
		owner = versionCheckTask;
		this.alertDialog = alertDialog;
	}

	@Override
	public final void onClick(View v) {
		alertDialog.cancel();
	}
}
