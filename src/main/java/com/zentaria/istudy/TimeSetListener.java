/*
 * Stores the picked hour and minute on CourseDetail and shows them on the button.
 */
package com.zentaria.istudy;

import android.widget.Button;
import android.widget.TimePicker;

final class TimeSetListener implements android.app.TimePickerDialog.OnTimeSetListener {

    TimeSetListener(TimePickerClickListener listener, Button button) {
        parent = listener;
        this.button = button;
    }

    @Override
    public final void onTimeSet(TimePicker arg0, int hour, int minite) {
        parent.detail.alarmHour = hour;
        parent.detail.alarmMinute = minite;
        // No zero padding is added, so 9 hours and 5 minutes show as "9:5".
        String strDateTime = hour + ":" + minite;
        button.setText(strDateTime);
    }

    final TimePickerClickListener parent;
    final private Button button;
}
