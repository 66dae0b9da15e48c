/*
 * Starts VideoPlay for one course's video when its sign image is tapped. It passes the url, the
 * title under the key "string", the course id and the IfQuestion value as extras; an empty url
 * shows a toast saying the video does not exist instead.
 */
package com.zentaria.istudy.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.zentaria.istudy.VideoPlay;
import com.zentaria.istudy.model.CourseItem3;

final class UndoneCourseClickListener implements View.OnClickListener {
	final UndoneCourseAdapter owner;
	private final CourseItem3 course;

	UndoneCourseClickListener(UndoneCourseAdapter adapter, CourseItem3 course) {
		this.owner = adapter;
		this.course = course;
	}

	@Override
	public void onClick(View v) {
		// getUrl must return non-null, and only the empty string counts as a missing video.
		if (!course.getUrl().equals("")) {
			Intent intent = new Intent(owner.context, VideoPlay.class);
			intent.putExtra("url", course.getUrl());
			intent.putExtra("string", course.getTitle());
			intent.putExtra("courseId", course.getCourseId());
			intent.putExtra("IfQuestion", course.getIfQuestion());
			owner.context.startActivity(intent);
		} else {
			Toast.makeText(owner.context, "不存在该视频", Toast.LENGTH_SHORT).show();
		}

	}

}
