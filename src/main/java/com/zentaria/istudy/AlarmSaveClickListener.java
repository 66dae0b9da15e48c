/*
 * Save button of the alarm dialog. It asks CourseDetail.setAlarm to schedule the chosen date and
 * hour. Only on success does it report the alarm through a WarnTask with code 10 and close the
 * dialog. On failure the dialog stays open and a short toast reports it.
 */
package com.zentaria.istudy;

import android.app.Dialog;
import android.view.View;
import android.widget.Toast;

import com.zentaria.istudy.task.WarnTask;

final class AlarmSaveClickListener implements android.view.View.OnClickListener {

    AlarmSaveClickListener(CourseDetail detail, String date, int hour,
            String content, Dialog dialog) {
        this.detail = detail;
        this.date = date;
        this.hour = hour;
        this.content = content;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View arg0) {
        // Passes the alarmManager field of CourseDetail, which AlarmConfirmClickListener fills
        // before it opens the alarm dialog.
        if (CourseDetail.setAlarm(detail, detail.alarmManager,
                date, hour)) {
            if (detail.empNo.equals(""))
                detail.empNo = detail.accountHelper
                        .getLoginEmpno(detail);
            detail.courseLoadTask = new WarnTask(
                    detail, detail.empNo, content, 10);
            detail.courseLoadTask.execute(new Void[0]);
            dialog.dismiss();
        } else {
            Toast.makeText(detail.getApplicationContext(), "设置提醒时间失败",
                    Toast.LENGTH_SHORT).show();
        }
    }

    private final String content;
    private final String date;
    final CourseDetail detail;
    private final int hour;
    final private Dialog dialog;
}
