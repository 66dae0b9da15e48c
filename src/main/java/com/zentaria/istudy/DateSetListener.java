/*
 * Stores the date picked in the dialog on CourseDetail and writes it on the button as
 * year-month-day.
 */
package com.zentaria.istudy;

import android.widget.Button;
import android.widget.DatePicker;

final class DateSetListener implements android.app.DatePickerDialog.OnDateSetListener {

    DateSetListener(DatePickerClickListener listener, Button button) {
        parent = listener;
        this.button = button;
    }

    @Override
    public final void onDateSet(DatePicker arg0, int year, int month, int day) {
        parent.detail.alarmYear = year;
        parent.detail.alarmMonth = month;
        parent.detail.alarmDay = day;
        // DatePicker months are zero-based, so alarmMonth keeps 0 to 11 and the label adds 1;
        // month 0 and day 5 end in "-1-5", with no zero padding.
        String strDate = parent.detail.alarmYear + "-"
                + (parent.detail.alarmMonth + 1) + "-"
                + parent.detail.alarmDay;
        button.setText(strDate);
    }

    final DatePickerClickListener parent;
    final private Button button;
}
