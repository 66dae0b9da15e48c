/*
 * Fetches the next teacher score page by incrementing teacherScorePage and starting a
 * TeacherScoreTask with the flag false, while ScoreFirstPageRefreshListener resets to page 1 with
 * the flag true.
 */
package com.zentaria.istudy;

import com.ralnetia.pulltorefreshlistview.f;
import com.zentaria.istudy.task.TeacherScoreTask;

final class ScoreNextPageListener implements f {

    private final PersonScore activity;

    ScoreNextPageListener(PersonScore activity) {
        this.activity = activity;
    }

    @Override
    public final void a() {
        activity.teacherScorePage++;
        activity.scoreLoadTask = new TeacherScoreTask(
                activity, activity.userId, "", activity.teacherScorePage, false);
        activity.scoreLoadTask.execute();
    }
}
