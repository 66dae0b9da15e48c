/*
 * Confirm button of the course alarm popup. If an alarm is already set, it only closes the popup.
 * Otherwise it stores the AlarmManager on CourseDetail and then takes one of two paths. When days
 * is not 1 it opens the alarm dialog. When days is 1 it cancels the AlarmReceiver broadcast for
 * this hour and reports the change through a WarnTask with code 13.
 */
package com.zentaria.istudy;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.view.View;

import com.zentaria.istudy.task.WarnTask;

final class AlarmConfirmClickListener implements android.view.View.OnClickListener {

    AlarmConfirmClickListener(CourseDetail detail, boolean isSet, int days,
            String date, int hour, String content) {
        this.detail = detail;
        this.isSet = isSet;
        this.days = days;
        this.date = date;
        this.hour = hour;
        this.content = content;
    }

    @Override
    public final void onClick(View arg0) {
        if (isSet) {
            detail.popupWindow.dismiss();
            return;
        }
        detail.alarmManager = (AlarmManager) detail
                .getSystemService("alarm");
        if (days != 1) {
            detail.popupWindow.dismiss();
            CourseDetail.showAlarmDialog(detail, date, hour, content);
        } else {
            detail.popupWindow.dismiss();
            Intent i = new Intent(detail, AlarmReceiver.class);
            i.putExtra("ContentString", content);
            // PendingIntents match on request code and intent target, not on extras, so this finds
            // the AlarmReceiver broadcast created with the same hour as request code, and cancel()
            // removes it.
            PendingIntent alarmPending = PendingIntent.getBroadcast(detail,
                    hour, i, PendingIntent.FLAG_UPDATE_CURRENT);
            detail.alarmManager.cancel(alarmPending);
            // empNo is read from accountHelper only when it is empty, and the result is kept on
            // CourseDetail for later tasks.
            if (detail.empNo.equals(""))
                detail.empNo = detail.accountHelper
                        .getLoginEmpno(detail);
            detail.courseLoadTask = new WarnTask(
                    detail, detail.empNo, date, 13);
            detail.courseLoadTask.execute(new Void[0]);
        }
    }

    private final boolean isSet;
    private final String date;
    private final String content;
    final CourseDetail detail;
    private final int days;
    private final int hour;
}
