package com.zentaria.istudy;

import android.support.v4.view.cq;

final class ScorePageChangeListener implements cq {

    private final PersonScore activity;

    ScorePageChangeListener(PersonScore activity) {
        this.activity = activity;
    }

    @Override
    public final void b(int state) {
    }

    @Override
    public final void a(int position, float offset) {
    }

    // Called with the newly selected page
    @Override
    public final void a(int position) {
        if (position == 0) {
            PersonScore.selectHaveScoreTab(activity);
        } else if (position == 1) {
            // Position 1 opens the second tab only for a non-null role other than "Student";
            // students and a null role get the third tab, as does any later position.
            if (activity.userRole != null && !activity.userRole.equals("Student")) {
                PersonScore.selectTeacherScoreTab(activity);
            } else {
                PersonScore.selectTargetScoreTab(activity);
            }
        } else {
            PersonScore.selectTargetScoreTab(activity);
        }
    }
}
