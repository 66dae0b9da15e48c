package com.zentaria.istudy;

import android.support.v4.view.ViewPager;
import android.support.v4.view.PagerAdapter;
import android.view.View;

import java.util.ArrayList;

/**
 * Pages are the views in photos themselves; positions wrap by modulo, so with 5 photos position 7
 * shows photo 2.
 */
final class PhotoPagerAdapter extends PagerAdapter {

    private int count;
    private ArrayList photos;
    private final PhotoActivity activity;

    public PhotoPagerAdapter(PhotoActivity activity, ArrayList photos) {
        this.activity = activity;
        this.photos = photos;
        // count is cached and must be refreshed through setPhotos whenever the list changes.
        this.count = (photos == null) ? 0 : photos.size();
    }

    // Page count
    @Override
    public final int getCount() {
        return count;
    }

    // Item position: POSITION_NONE forces every page to be recreated
    @Override
    public final int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    // Adds the page view for the given position to the pager
    @Override
    public final Object instantiateItem(View container, int position) {
        // addView throws if the view already has a parent; that exception is swallowed and the
        // same view is still returned.
        try {
            ((ViewPager) container).addView((View) photos.get(position % count), 0);
        } catch (Exception ignored) {
        }
        return photos.get(position % count);
    }

    public final void setPhotos(ArrayList photos) {
        this.photos = photos;
        this.count = (photos == null) ? 0 : photos.size();
    }

    @Override
    public final boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    // Removes the page view for the given position from the pager
    @Override
    public final void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((View) photos.get(position % count));
    }
}
