/*
 * Posted after a finished download: cancels the owner's progress dialog, then launches
 * installation through installApk.
 */
package com.zentaria.istudy.task;

final class InstallRunnable implements Runnable {
	final VersionCheckTask owner;
	InstallRunnable(VersionCheckTask versionCheckTask) {
		owner = versionCheckTask;
	}

	@Override
	public final void run() {
		owner.downloadDialog.cancel();
		owner.installApk();
	}
}
