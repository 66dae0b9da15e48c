package com.zentaria.istudy;

import android.support.v4.view.cq;
import com.zentaria.istudy.task.ErrorDetailTask;

/**
 * 选项卡监听
 *
 */
final class MistakeTabPageListener implements cq {
    final CheckMistakeMain_New mistakeMain;

    MistakeTabPageListener(CheckMistakeMain_New context) {
        this.mistakeMain = context;
    }

    /**
     * Maps the tab index to tabKey: 0 is "A" with gardenPage, 1 is "B" with competePage, 2 is "D"
     * with studyOnlinePage. Each tab keeps its own page.
     */
    @Override
    public final void a(final int arg0) {
        switch (arg0) {
            case 0:
                mistakeMain.tabKey = "A";
                mistakeMain.setGardenTab();
                // Tab searches use an empty key and, unlike paging, log no track event.
                mistakeMain.detailTask = new ErrorDetailTask(mistakeMain, mistakeMain.curLoginId, mistakeMain.tabKey, mistakeMain.gardenPage, "search", "");
                mistakeMain.detailTask.execute();
                break;
            case 1:
                mistakeMain.tabKey = "B";
                mistakeMain.setCompeteTab();
                mistakeMain.detailTask = new ErrorDetailTask(mistakeMain, mistakeMain.curLoginId, mistakeMain.tabKey, mistakeMain.competePage, "search",
                        "");
                mistakeMain.detailTask.execute();
                break;
            case 2:
                mistakeMain.tabKey = "D";
                mistakeMain.setStudyOnlineTab();
                mistakeMain.detailTask = new ErrorDetailTask(mistakeMain, mistakeMain.curLoginId, mistakeMain.tabKey, mistakeMain.studyOnlinePage, "search",
                        "");
                mistakeMain.detailTask.execute();
                break;
            // Any other index leaves tabKey and the list unchanged.
            default:
                break;
        }
    }

    @Override
    public final void a(final int arg0, final float arg1) {
    }

    @Override
    public final void b(final int arg0) {
    }
}
