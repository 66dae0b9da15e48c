/*
 * Keeps the page indicators of DegreeAndIEManage in step with the pager. On each page selection
 * every indicator is set to the gray point, and then the one at the selected index is set to blue.
 */
package com.zentaria.istudy;

import android.support.v4.view.ViewPager;

final class PagePointListener implements ViewPager.OnPageChangeListener {

    private PagePointListener(DegreeAndIEManage activity) {
        this.activity = activity;
    }

    /**
     * The byte argument is ignored; this constructor only delegates to the private one.
     */
    PagePointListener(DegreeAndIEManage arg0, byte arg1) {
    	this(arg0);
    }

    @Override
    public final void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public final void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public final void onPageSelected(int arg0) {
        for (int i = 0; i < activity.indicators.length; i++)
            activity.indicators[i]
                    .setBackgroundResource(R.drawable.course_point_gray);

        activity.indicators[arg0]
                .setBackgroundResource(R.drawable.course_point_blue);
    }

    final DegreeAndIEManage activity;
}
