/*
 * Restarts the teacher score list: it sets teacherScorePage to 1 and launches a TeacherScoreTask,
 * kept in scoreLoadTask, with an empty filter and the flag true.
 */
package com.zentaria.istudy;

import com.ralnetia.pulltorefreshlistview.i;
import com.zentaria.istudy.task.TeacherScoreTask;

final class ScoreFirstPageRefreshListener implements i {

    private final PersonScore activity;

    ScoreFirstPageRefreshListener(PersonScore activity) {
        this.activity = activity;
    }

    @Override
    public final void a() {
        activity.teacherScorePage = 1;
        activity.scoreLoadTask = new TeacherScoreTask(
                activity, activity.userId, "", activity.teacherScorePage, true);
        activity.scoreLoadTask.execute();
    }
}
