/*
 * Closes the month popup and shows the month given by the row id minus 2, e.g. id 5 calls
 * showMonth(3).
 */
package com.zentaria.istudy;

import android.view.View;
import android.widget.AdapterView;

final class CalendarPopupItemClickListener implements
        android.widget.AdapterView.OnItemClickListener {

    CalendarPopupItemClickListener(CourseCalendar context) {
        calendar = context;
    }

    @Override
    public final void onItemClick(AdapterView arg0, View arg1, int index,
            long month) {
        calendar.popup.dismiss();
        calendar.showMonth((int) month - 2);
    }

    final CourseCalendar calendar;
}
