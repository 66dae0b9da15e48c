/*
 * Plays a study course when its play icon is tapped. With a usable video URL it first starts an
 * ONL_STUDY_VIDEO tracking task, then opens VideoPlay with the title, URL, course id and
 * IfQuestion flag as extras. Without a URL it shows a long "video missing" toast and logs nothing.
 */
package com.zentaria.istudy.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.zentaria.istudy.VideoPlay;
import com.zentaria.istudy.model.CourseItem2;
import com.zentaria.istudy.task.TrackLogTask;
import com.zentaria.istudy.utilities.DeviceInfo;

final class PlayClickListener implements View.OnClickListener {
	private final CourseItem2 course;
	final StudyListAdapter adapter;

	PlayClickListener(StudyListAdapter adapter, CourseItem2 course) {
		this.adapter = adapter;
		this.course = course;
	}

	@Override
	public final void onClick(View v) {
		String videoUrl = this.course.getVideoUrl();
		String courseId = this.course.getCourseId();
		// null is tested first, so equals never runs on a null URL.
		if ((videoUrl != null) && (!videoUrl.equals(""))) {
			String currentTime = DeviceInfo.getCurrentTime();
			new TrackLogTask(this.adapter.context, this.adapter.userId,
					"学习--在线学习视频", this.course.getCourseId(), "ONL_STUDY_VIDEO",
					currentTime, "").execute(new Void[0]);
			// The extra keys are the names VideoPlay has to read; "string" carries the title.
			Intent intent = new Intent(this.adapter.context, VideoPlay.class);
			intent.putExtra("string", this.course.getTitle());
			intent.putExtra("url", videoUrl);
			intent.putExtra("courseId", courseId);
			intent.putExtra("IfQuestion", this.course.getIfQuestion());
			this.adapter.context.startActivity(intent);
		} else {
			Toast.makeText(this.adapter.context, "视频不存在", Toast.LENGTH_LONG).show();
		}
	}
}
