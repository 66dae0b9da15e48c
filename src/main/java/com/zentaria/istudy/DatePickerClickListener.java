/*
 * Opens a DatePickerDialog preset to alarmYear, alarmMonth and alarmDay of CourseDetail; the
 * chosen date goes to a DateSetListener that stores it back and labels the given button.
 */
package com.zentaria.istudy;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.Button;

final class DatePickerClickListener implements android.view.View.OnClickListener {

    DatePickerClickListener(CourseDetail detail, Button button) {
        this.detail = detail;
        this.button = button;
    }

    @Override
    public final void onClick(View arg0) {
        (new DatePickerDialog(detail, new DateSetListener(this,
                button), detail.alarmYear, detail.alarmMonth,
                detail.alarmDay)).show();
    }

    final CourseDetail detail;
    final private Button button;
}
