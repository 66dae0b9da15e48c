/*
 * For the swipe menu action at a list index, starts a DeleteDiaryTask for that diary's id, keeps
 * the index in longClickPosition and logs a DELETE action with a TrackLogTask.
 */
package com.zentaria.istudy;

import com.zentaria.istudy.model.DiaryItem;
import com.zentaria.istudy.task.DeleteDiaryTask;
import com.zentaria.istudy.task.TrackLogTask;
import com.zentaria.istudy.utilities.DeviceInfo;

final class DiarySwipeMenuItemClickListener implements edu.swu.pulltorefreshswipemenulistview.library.a.c.a_2 {

    DiarySwipeMenuItemClickListener(DiaryMain context) {
        activity = context;
    }

    @Override
    public final void a(int index) {
        // index must be a valid position in diaryList.
        DiaryItem item = (DiaryItem) activity.diaryList.get(index);
        (new DeleteDiaryTask(activity, item.getId())).execute(new Void[0]);
        activity.longClickPosition = index;
        activity.logTask = new TrackLogTask(activity, activity.userId,
                "我的--日记", activity.selectedId, "DELETE", DeviceInfo.getCurrentTime(), "");
        activity.logTask.execute(new Void[0]);
    }

    final DiaryMain activity;
}
