/*
 * Opens PersonCourseComment for the tapped completed course, passing its course id, its type and
 * comment "Y". It then logs the entry with TrackLogTask under the Enter action.
 */
package com.zentaria.istudy;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zentaria.istudy.model.CompletedCourse;
import com.zentaria.istudy.task.TrackLogTask;
import com.zentaria.istudy.utilities.DeviceInfo;

final class PersonCourseMainItemClick implements AdapterView.OnItemClickListener {
	final PersonCourseMain main;

	PersonCourseMainItemClick(PersonCourseMain main) {
		this.main = main;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		// Rows with id -1 are ignored; doneCourses is indexed by id, not position.
		if (id != -1) {
			CompletedCourse completed = (CompletedCourse) main.doneCourses
					.get((int) id);
			Intent intent = new Intent(main, PersonCourseComment.class);
			intent.putExtra("courseId", completed.getCourseId());
			intent.putExtra("comment", "Y");
			intent.putExtra("Ctype", completed.getCourseType());
			main.startActivity(intent);

			// Both time arguments are the same current time, and the result is stored in backTask.
			main.backTask = new TrackLogTask(main, main.userId, "我的--我的课程--已修课程",
					completed.getCourseId(), "Enter", DeviceInfo.getCurrentTime(),
					DeviceInfo.getCurrentTime());
			main.backTask.execute();
		}
	}
}
