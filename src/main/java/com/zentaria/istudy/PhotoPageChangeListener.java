package com.zentaria.istudy;

import android.support.v4.view.cq;

final class PhotoPageChangeListener implements cq {

    private final PhotoActivity activity;

    PhotoPageChangeListener(PhotoActivity activity) {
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
        // Stores the selected page, so currentIndex follows the pager, counting from 0.
        activity.currentIndex = position;
    }
}
