/*
 * Opens CourseDetail for the tapped calendar day and logs the visit. The day text from dayList is
 * joined with the year and month of CourseCalendar into a yyyyMMdd string. That string goes in the
 * "calendar" extra, BACK is set to true, and the activity is started for a result with request
 * code 0.
 */
package com.zentaria.istudy;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zentaria.istudy.task.TrackLogTask;
import com.zentaria.istudy.utilities.DeviceInfo;

final class CalendarDayClickListener implements android.widget.AdapterView.OnItemClickListener {

    CalendarDayClickListener(CourseCalendar widget) {
        calendar = widget;
    }

    @Override
    public final void onItemClick(AdapterView arg0, View arg1, int index,
            long day) {
        Intent i = new Intent(calendar, CourseDetail.class);
        String strDay = calendar.dayList.get(index).toString();
        // Empty entries in dayList are ignored, so tapping them neither navigates nor logs.
        if (!strDay.equals("")) {
            // yyyyMMdd
            String date = String.valueOf(calendar.year)
                    + (calendar.month < 10 ? "0"
                            + String.valueOf(calendar.month) : String
                            .valueOf(calendar.month))
                    + (strDay.length() == 1 ? "0" + strDay : strDay);
            i.putExtra("calendar", date);
            i.putExtra("BACK", true);
            calendar.startActivityForResult(i, 0);
            String logTime = DeviceInfo.getCurrentTime();
            calendar.actionLogTask = new TrackLogTask(calendar,
                    calendar.userId, "学习--日历--详情", date, "Enter",
                    logTime, logTime);
            calendar.actionLogTask.execute(new Void[0]);
        }
    }

    final CourseCalendar calendar;
}
