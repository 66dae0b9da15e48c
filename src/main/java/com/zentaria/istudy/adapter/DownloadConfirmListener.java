/*
 * Positive button of the mobile-data prompt: starts a FileDownloadTask thread for the adapter's
 * selected course and shows a "downloading" toast.
 */
package com.zentaria.istudy.adapter;

import android.content.DialogInterface;

import android.widget.Toast;

import com.zentaria.common.ToastHelper;

final class DownloadConfirmListener implements DialogInterface.OnClickListener {
	final StudyListAdapter adapter;

	DownloadConfirmListener(StudyListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// selectedCourse is read when the button is pressed, not when the dialog was built. The
		// file's base name is title + course id + ifQuestion, the same as the wifi path builds.
		new Thread(new FileDownloadTask(this.adapter, this.adapter.selectedCourse.getVideoUrl(),
				this.adapter.selectedCourse.getTitle() + this.adapter.selectedCourse.getCourseId() + this.adapter.selectedCourse.getIfQuestion())).start();
		ToastHelper.makeText(this.adapter.context, "正在下载...", Toast.LENGTH_SHORT).show();
	}
}
