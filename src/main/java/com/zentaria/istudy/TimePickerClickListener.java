/*
 * Opens a 24-hour TimePickerDialog preset to alarmHour and alarmMinute of CourseDetail; the chosen
 * time goes to a TimeSetListener that stores it and labels the given button.
 */
package com.zentaria.istudy;

import android.app.TimePickerDialog;
import android.view.View;
import android.widget.Button;

final class TimePickerClickListener implements android.view.View.OnClickListener {

    TimePickerClickListener(CourseDetail detail, Button button) {
        this.detail = detail;
        this.button = button;
    }

    @Override
    public final void onClick(View arg0) {
        (new TimePickerDialog(detail, new TimeSetListener(this,
                button), detail.alarmHour, detail.alarmMinute, true))
                .show();
    }

    final CourseDetail detail;
    final private Button button;
}
