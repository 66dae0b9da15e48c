/*
 * Keeps PhotoActivity.currentIndex equal to the page the pager has selected and ignores scroll
 * events.
 */
package com.zentaria.istudy;

import android.support.v4.view.ViewPager;

final class PhotoPageChangeListener implements ViewPager.OnPageChangeListener {

    private final PhotoActivity activity;

    PhotoPageChangeListener(PhotoActivity activity) {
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
        // Updated on every selection, so code that reads currentIndex later gets the photo on
        // screen.
        activity.currentIndex = position;
    }
}
