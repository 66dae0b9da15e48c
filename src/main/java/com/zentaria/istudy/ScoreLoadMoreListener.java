/*
 * Advances the have-score list by one page, for example from page 1 to page 2, and raises
 * haveScorePage before calling reloadScores.
 */
package com.zentaria.istudy;

import com.ralnetia.pulltorefreshlistview.f;

final class ScoreLoadMoreListener implements f {

    private final PersonScore activity;

    ScoreLoadMoreListener(PersonScore activity) {
        this.activity = activity;
    }

    @Override
    public final void a() {
        activity.haveScorePage++;
        PersonScore.reloadScores(activity);
    }
}
