/*
 * Opens StudyOnlineDetail for one study row when its intro area is tapped, passing the course id
 * under "courseId". The course is captured when the row is bound, so a tap opens whichever course
 * that row showed at its last bind.
 */
package com.zentaria.istudy.adapter;

import android.content.Intent;
import android.view.View;

import com.zentaria.istudy.StudyOnlineDetail;
import com.zentaria.istudy.model.CourseItem2;

final class DetailClickListener implements View.OnClickListener {
	private final CourseItem2 course;
	final StudyListAdapter adapter;

	DetailClickListener(StudyListAdapter adapter, CourseItem2 course) {
		this.adapter = adapter;
		this.course = course;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(this.adapter.context, StudyOnlineDetail.class);
		intent.putExtra("courseId", this.course.getCourseId());
		this.adapter.context.startActivity(intent);
	}
}
