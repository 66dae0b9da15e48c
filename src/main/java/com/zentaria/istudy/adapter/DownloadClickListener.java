/*
 * Handles a tap on a study row's download icon. For a course with a video URL it records the
 * course as the adapter's selection, runs the network check that either downloads at once or asks
 * first, and sends a DOWNVIDEO tracking event.
 */
package com.zentaria.istudy.adapter;

import android.view.View;
import android.widget.Toast;

import com.zentaria.istudy.model.CourseItem2;
import com.zentaria.istudy.task.TrackLogTask;
import com.zentaria.istudy.utilities.DeviceInfo;

final class DownloadClickListener implements View.OnClickListener {
	private final CourseItem2 course;
	final StudyListAdapter adapter;

	DownloadClickListener(StudyListAdapter adapter, CourseItem2 course) {
		this.adapter = adapter;
		this.course = course;
	}

	@Override
	public final void onClick(View v) {
		String videoUrl = this.course.getVideoUrl();
		// A null or empty URL only shows the "video missing" toast; nothing is logged.
		if ((videoUrl != null) && (!videoUrl.equals(""))) {
			// Must come before checkNetworkAndDownload, because both its wifi path and
			// DownloadConfirmListener read the URL and file name from selectedCourse.
			this.adapter.selectedCourse = this.course;
			StudyListAdapter.checkNetworkAndDownload(this.adapter);
			String currentTime = DeviceInfo.getCurrentTime();
			// The return value of the check is ignored, so this event is sent even when the
			// network was unavailable.
			new TrackLogTask(this.adapter.context, this.adapter.userId,
					"学习-在线下载", this.course.getCourseId(), "DOWNVIDEO", currentTime, "")
					.execute(new Void[0]);
		} else {
			Toast.makeText(this.adapter.context, "视频不存在", Toast.LENGTH_LONG).show();
		}

	}
}
