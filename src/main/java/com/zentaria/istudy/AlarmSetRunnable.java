/*
 * Posted by CourseDetailJsBridge through a Handler. It turns the four strings from the page into
 * plain text and builds a CourseItem4 from them. It then shows the course item window anchored on
 * the date grid of CourseDetail and logs the action with a TrackLogTask.
 */
package com.zentaria.istudy;

import android.text.Html;

import com.zentaria.istudy.model.CourseItem4;
import com.zentaria.istudy.task.TrackLogTask;
import com.zentaria.istudy.utilities.DeviceInfo;

final class AlarmSetRunnable implements Runnable {

    AlarmSetRunnable(CourseDetailJsBridge bridge, String name, String date,
            String startTime, String content) {
        this.bridge = bridge;
        this.name = name;
        this.date = date;
        this.startTime = startTime;
        this.content = content;
    }

    @Override
    public final void run() {
        // Html.fromHtml(...).toString() resolves markup and entities to plain text, e.g. "A &amp;
        // B" becomes "A & B".
        String name = Html.fromHtml(this.name).toString();
        String date = Html.fromHtml(this.date).toString();
        String startTime = Html.fromHtml(this.startTime).toString();
        String content = Html.fromHtml(this.content).toString();
        CourseItem4 item = new CourseItem4(date, name,
                startTime, content);
        CourseDetail.showCourseItemWindow(bridge.detail, bridge.detail,
                bridge.detail.dateGrid, item);
        String logTime = DeviceInfo.getCurrentTime();
        // The plain date is the log target, and an empty string is passed as the last time
        // argument.
        bridge.detail.submitTask = new TrackLogTask(
                bridge.detail, bridge.detail.empNo,
                "学习--日历--详情", date, "COURSE_CA_ALARM", logTime, "");
        bridge.detail.submitTask.execute(new Void[0]);
    }

    final private CourseDetailJsBridge bridge;
    private final String content;
    private final String date;
    private final String name;
    private final String startTime;
}
