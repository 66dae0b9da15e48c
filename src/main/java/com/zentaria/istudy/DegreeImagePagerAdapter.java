/*
 * Feeds the ViewPager of DegreeAndIEManage from a list of page views. Each page's image view gets
 * the drawable for the URL at the same index in pictureUrls, loaded through one AsyncImageLoader.
 * A cached image is applied at once. Otherwise ImageLoadCallbackImpl applies it when the download
 * finishes.
 */
package com.zentaria.istudy;

import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

final class DegreeImagePagerAdapter extends PagerAdapter {

    public DegreeImagePagerAdapter(DegreeAndIEManage detail, List views) {
        this.detail = detail;
        this.views = views;
        loader = new AsyncImageLoader();
    }

    @Override
    public final int getCount() {
        return views.size();
    }

    @Override
    public final Object instantiateItem(ViewGroup viewPage, int position) {
        // pictureUrls needs at least as many entries as views; on a cache miss drawable is null,
        // so the background stays empty until the callback runs.
        Drawable drawable = loader.loadDrawable(detail.pictureUrls[position],
                new ImageLoadCallbackImpl(this, position, viewPage));
        View pagerView = (View) views.get(position);
        detail.photoView = ((ImageView) pagerView.findViewById(R.id.image));
        detail.photoView.setBackgroundDrawable(drawable);
        // Removing the view before adding it keeps it from already having a parent, which addView
        // rejects.
        viewPage.removeView((View) views.get(position));
        viewPage.addView((View) views.get(position));
        return views.get(position);
    }

    @Override
    public final boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    @Override
    public final void destroyItem(ViewGroup view, int position, Object object) {
        view.removeView((View) views.get(position));
    }

    private AsyncImageLoader loader;
    public List views;
    final DegreeAndIEManage detail;
}
