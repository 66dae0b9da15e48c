/*
 * Reacts to swipes between the three tabs of the mistake screen's ViewPager. On each selection it
 * sets the host's mode letter and lets CheckMistakeMain_New mark the chosen tab. It then starts a
 * search ErrorDetailTask for the page that tab last stored, so switching tabs reloads the list
 * without resetting any page counter.
 */
package com.zentaria.istudy;

import android.support.v4.view.ViewPager;
import com.zentaria.istudy.task.ErrorDetailTask;

/**
 * 选项卡监听
 *
 */
final class MistakeTabPageListener implements ViewPager.OnPageChangeListener {
    final CheckMistakeMain_New mistakeMain;

    MistakeTabPageListener(CheckMistakeMain_New context) {
        this.mistakeMain = context;
    }

    /**
     * Maps the tab index to mode: 0 is "A" with gardenPage, 1 is "B" with competePage, 2 is "D"
     * with studyOnlinePage. Each tab keeps its own page.
     */
    @Override
    public final void onPageSelected(final int arg0) {
        switch (arg0) {
            case 0:
                mistakeMain.mode = "A";
                CheckMistakeMain_New.selectGardenTab(mistakeMain);
                // The search key is always empty here, unlike the previous-page listeners, which
                // pass the stored key. No TrackLogTask is started on a tab change.
                mistakeMain.loadTask = new ErrorDetailTask(mistakeMain, mistakeMain.curLoginId, mistakeMain.mode, mistakeMain.gardenPage, "search", "");
                mistakeMain.loadTask.execute();
                break;
            case 1:
                mistakeMain.mode = "B";
                CheckMistakeMain_New.selectCompeteTab(mistakeMain);
                mistakeMain.loadTask = new ErrorDetailTask(mistakeMain, mistakeMain.curLoginId, mistakeMain.mode, mistakeMain.competePage, "search",
                        "");
                mistakeMain.loadTask.execute();
                break;
            case 2:
                mistakeMain.mode = "D";
                CheckMistakeMain_New.selectStudyOnlineTab(mistakeMain);
                mistakeMain.loadTask = new ErrorDetailTask(mistakeMain, mistakeMain.curLoginId, mistakeMain.mode, mistakeMain.studyOnlinePage, "search",
                        "");
                mistakeMain.loadTask.execute();
                break;
            // Any other index leaves mode and the list unchanged.
            default:
                break;
        }
    }

    /**
     * Scroll progress and scroll state changes need no action; only the final selection triggers a
     * load.
     */
    @Override
    public final void onPageScrolled(final int arg0, final float arg1, final int arg2) {
    }

    @Override
    public final void onPageScrollStateChanged(final int arg0) {
    }
}
