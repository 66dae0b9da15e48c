/*
 * On each call to a(), resets DiaryMain to page 1 and reloads diaries with true.
 */
package com.zentaria.istudy;

final class DiaryRefreshListener implements com.ralnetia.pulltorefreshlistview.i {

    DiaryRefreshListener(DiaryMain context) {
        activity = context;
    }

    @Override
    public final void a() {
        activity.pageNumber = 1;
        activity.loadDiaries(true);
    }

    final DiaryMain activity;
}
