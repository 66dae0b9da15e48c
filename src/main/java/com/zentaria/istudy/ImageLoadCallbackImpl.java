/*
 * Applies a downloaded drawable to one page of DegreeImagePagerAdapter. It finds that page's image
 * view, stores it as the activity's photoView, sets the drawable as its background and re-attaches
 * the page view to the pager.
 */
package com.zentaria.istudy;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

final class ImageLoadCallbackImpl implements ImageLoadCallback {

    ImageLoadCallbackImpl(DegreeImagePagerAdapter adapter, int position,
            ViewGroup viewPage) {
        this.adapter = adapter;
        this.position = position;
        this.viewPage = viewPage;
    }

    @Override
    public final void onDrawableLoaded(Drawable drawable) {
        View pagerView = (View) adapter.views.get(position);
        adapter.detail.photoView = ((ImageView) pagerView
                .findViewById(R.id.image));
        // A null drawable from a failed download clears the background.
        adapter.detail.photoView.setBackgroundDrawable(drawable);
        viewPage.removeView((View) adapter.views.get(position));
        viewPage.addView((View) adapter.views.get(position));
    }

    final DegreeImagePagerAdapter adapter;
    final private int position;
    final private ViewGroup viewPage;
}
