/*
 * Reloads the have-score list from its first page by setting haveScorePage to 1 before calling
 * reloadScores.
 */
package com.zentaria.istudy;

import com.ralnetia.pulltorefreshlistview.i;

final class ScoreRefreshListener implements i {

    private final PersonScore activity;

    ScoreRefreshListener(PersonScore activity) {
        this.activity = activity;
    }

    @Override
    public final void a() {
        activity.haveScorePage = 1;
        PersonScore.reloadScores(activity);
    }
}
