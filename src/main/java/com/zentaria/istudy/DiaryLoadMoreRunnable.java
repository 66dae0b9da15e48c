/*
 * Increments DiaryMain.pageNumber and then calls loadDiaries(true) when run.
 */
package com.zentaria.istudy;

final class DiaryLoadMoreRunnable implements Runnable {

    DiaryLoadMoreRunnable(DiaryMain context) {
        activity = context;
    }

    @Override
    public final void run() {
        activity.pageNumber++;
        activity.loadDiaries(true);
    }

    final DiaryMain activity;
}
