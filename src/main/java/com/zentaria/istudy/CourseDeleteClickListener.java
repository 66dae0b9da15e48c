/*
 * Handles the confirm button of the delete dialog for one completed course, which is fixed when
 * the listener is created, by starting a delete task and then a tracking task against the owning
 * PersonCourseMain.
 */
package com.zentaria.istudy;

import android.content.DialogInterface;

import com.zentaria.istudy.task.DeleteCompletedCourseTask;
import com.zentaria.istudy.task.TrackLogTask;
import com.zentaria.istudy.utilities.DeviceInfo;

/**
 * Confirm deletion of a completed course.
 * Runs the delete task and logs the deletion event.
 */
final class CourseDeleteClickListener implements DialogInterface.OnClickListener {

    private final PersonCourseMain activity;
    private final String courseId;

    CourseDeleteClickListener(PersonCourseMain activity, String courseId) {
        this.activity = activity;
        this.courseId = courseId;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The button index is not checked, so any dialog button wired to this listener starts the
        // deletion; the delete task is not kept anywhere, and only the log task is stored in
        // activity.backTask.
        new DeleteCompletedCourseTask(activity, activity.userId, courseId).execute();

        // Start and end time are both the current time, so the log entry marks a single instant.
        activity.backTask = new TrackLogTask(activity, activity.userId,
                "我的--我的课程--已修课程-删除", courseId, "DELETE",
                DeviceInfo.getCurrentTime(), DeviceInfo.getCurrentTime());
        activity.backTask.execute();
    }
}
