/*
 * Handles a tap on a day cell in CourseDetail. It marks the cell selected, builds currentDate as
 * yyyyMMdd and shows year, month, day and weekday in the header. It then loads the course page for
 * that date into the web view and logs the view with a TrackLogTask.
 */
package com.zentaria.istudy;

import android.view.View;
import android.widget.AdapterView;

import com.zentaria.istudy.task.TrackLogTask;
import com.zentaria.istudy.utilities.DeviceInfo;
import com.zentaria.istudy.utilities.WeekCalendar;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

final class CourseDayItemClickListener implements AdapterView.OnItemClickListener {

    CourseDayItemClickListener(CourseDetail detail) {
        this.detail = detail;
    }

    @Override
    public final void onItemClick(AdapterView arg0, View arg1, final int index,
            long arg3) {
        detail.pageTag = "currentPage";
        detail.dayAdapter.setSelectedPosition(index);
        detail.dayAdapter.notifyDataSetChanged();
        String strDay = detail.dayList.get(index).toString();
        // month is appended without padding, so it must already hold two digits for the yyyyMMdd
        // parse to give the intended date.
        detail.currentDate = String.valueOf(detail.year) + detail.month
                + (strDay.length() == 1 ? "0" + strDay : strDay);
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        Date date = null;
        try {
            date = format.parse(detail.currentDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar cal = Calendar.getInstance(Locale.CHINA);
        cal.setTime(date);
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so day_of_week is 0 to 6, and
        // weekdayLabel receives the raw DAY_OF_WEEK value again.
        int day_of_week = cal.get(Calendar.DAY_OF_WEEK) - 1;
        // Calendar.MONTH is zero-based, so 1 is added for display.
        int currentMonth = cal.get(Calendar.MONTH) + 1;
        detail.calendarHelper = new WeekCalendar(cal);
        detail.monthView.setText(String.valueOf(detail.calendarHelper.getYearLabel()) + currentMonth
                + "月" + strDay + "("
                + CourseDetail.weekdayLabel(day_of_week + 1) + ")");
        // The server base comes from the istudy.server system property, with a fixed fallback when
        // it is unset.
        detail.webView.loadUrl(System.getProperty("istudy.server", "http://learning.example:8080") + "/KeCheng.html?Empno="
                + detail.empNo + "&Currentdate=" + detail.currentDate);
        String logTime = DeviceInfo.getCurrentTime();
        detail.submitTask = new TrackLogTask(
                detail, detail.empNo, "学习--日历--详情",
                detail.currentDate, "COURSE_CA_DETAIL", logTime, "");
        detail.submitTask.execute(new Void[0]);
    }

    final CourseDetail detail;
}
