/*
 * Exposes startAndroid to JavaScript in the page. Instead of running the work directly, it posts
 * an AlarmSetRunnable through a new Handler, reordering date and startTime to match the runnable's
 * constructor.
 */
package com.zentaria.istudy;

import android.os.Handler;
import android.webkit.JavascriptInterface;

final class CourseDetailJsBridge {

    CourseDetailJsBridge(CourseDetail detail) {
        this.detail = detail;
    }

    @JavascriptInterface
    public final void startAndroid(String name, String startTime, String date,
            String content) {
        (new Handler()).post(new AlarmSetRunnable(this, name, date, startTime,
                content));
    }

    final CourseDetail detail;
}
