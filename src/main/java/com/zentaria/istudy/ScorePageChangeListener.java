/*
 * Switches the PersonScore tab to match the page the pager has selected and ignores scroll events.
 */
package com.zentaria.istudy;

import android.support.v4.view.ViewPager;

final class ScorePageChangeListener implements ViewPager.OnPageChangeListener {

    private final PersonScore activity;

    ScorePageChangeListener(PersonScore activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageScrolled(int position, float offset, int offsetPixels) {
    }

    // Called with the newly selected page
    @Override
    public final void onPageSelected(int position) {
        if (position == 0) {
            PersonScore.selectHaveScoreTab(activity);
        } else if (position == 1) {
            // Page 1 is the teacher tab for any non-null role other than Student; a null role or
            // Student gets the target tab there, and pages 2 and above always get the target tab.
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
