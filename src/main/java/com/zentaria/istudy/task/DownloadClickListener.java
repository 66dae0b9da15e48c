/*
 * Starts the update download when the user accepts: a horizontal progress dialog is stored on the
 * owner first, because ApkDownloadThread writes progress to it and InstallRunnable later cancels
 * it, then the thread is started with the owner's apkPath.
 */
package com.zentaria.istudy.task;

import android.app.ProgressDialog;
import android.view.View;

import com.zentaria.istudy.R;

final class DownloadClickListener implements View.OnClickListener {
	final VersionCheckTask owner;

	DownloadClickListener(VersionCheckTask versionCheckTask) {
		owner = versionCheckTask;
	}

	@Override
	public final void onClick(View v) {
		owner.downloadDialog = new ProgressDialog(owner.context);
		owner.downloadDialog.setTitle(R.string.version_downloading);
		owner.downloadDialog.setMessage(owner.context
				.getString(R.string.please_wait));
		owner.downloadDialog
				.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		owner.downloadDialog.show();
		new ApkDownloadThread(owner, owner.apkPath).start();
	}
}
