/*
 * On each call to a(), moves DiaryMain to the next page number and reloads diaries with true.
 */
package com.zentaria.istudy;

final class DiaryLoadMoreListener implements com.ralnetia.pulltorefreshlistview.f {

    DiaryLoadMoreListener(DiaryMain context) {
        activity = context;
    }

    @Override
    public final void a() {
        activity.pageNumber++;
        activity.loadDiaries(true);
    }

    final DiaryMain activity;
}
