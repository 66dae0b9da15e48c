/*
 * Negative button of StudyListAdapter's mobile-network download prompt: it only cancels the
 * dialog, so no download thread is started.
 */
package com.zentaria.istudy.adapter;

import android.content.DialogInterface;

final class CancelDialogListener implements DialogInterface.OnClickListener {
	final StudyListAdapter adapter;

	CancelDialogListener(StudyListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
