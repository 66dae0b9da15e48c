/*
 * Passes the current time, formatted as month-day hour:minute in the default locale, to a library
 * call. It then resets DiaryMain to page 1 and reloads the diaries.
 */
package com.zentaria.istudy;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

final class DiaryRefreshRunnable implements Runnable {

    DiaryRefreshRunnable(DiaryMain context2) {
    	activity = context2;
    }

    @Override
	public final void run() {
        SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm",
                Locale.getDefault());
        edu.swu.pulltorefreshswipemenulistview.library.b.a_2.a(activity.getApplicationContext(),
                format.format(new Date()));
        activity.pageNumber = 1;
        activity.loadDiaries(true);
    }

    final DiaryMain activity;
}
