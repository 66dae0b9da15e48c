/*
 * Opens PersonCourseComment for a tapped pending course with the extras comment "N", courseId and
 * Ctype, then records the visit with a TrackLogTask stored in activity.backTask.
 */
package com.zentaria.istudy;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zentaria.istudy.model.CourseItem3;
import com.zentaria.istudy.task.TrackLogTask;
import com.zentaria.istudy.utilities.DeviceInfo;

/**
 * OnItemClick listener for the undone courses list.
 * Navigates to comment/detail page and records the tap.
 */
final class CourseItemClickListener implements AdapterView.OnItemClickListener {

    private final PersonCourseMain activity;

    CourseItemClickListener(PersonCourseMain activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // An id of -1 comes from rows that have no adapter item, such as list headers or footers,
        // so there is no course to open.
        if (id == -1) {
            return;
        }

        // The item id, not the position, indexes undoneCourses, so the list adapter must report
        // each course's index as its id.
        CourseItem3 course = (CourseItem3) activity.undoneCourses.get((int) id);

        Intent detail = new Intent(activity, PersonCourseComment.class);
        detail.putExtra("comment", "N");
        detail.putExtra("courseId", course.getCourseId());
        detail.putExtra("Ctype", course.getCourseType());
        activity.startActivity(detail);

        activity.backTask = new TrackLogTask(activity, activity.userId,
                "我的--我的课程--待修课程", course.getCourseId(), "Enter",
                DeviceInfo.getCurrentTime(), DeviceInfo.getCurrentTime());
        activity.backTask.execute();
    }
}
