package com.zentaria.istudy.adapter;

import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

/**
 * Serves a list of ready-made page Views to a ViewPager. The object returned for a page is the
 * View itself, which is why the identity check compares view and object directly.
 */
public final class ViewPagerAdapter extends android.support.v4.view.PagerAdapter
{

    public List items;

    public ViewPagerAdapter(List list)
    {
        super();
        items = list;
    }

    // number of pages
    @Override
    public final int getCount()
    {
        return items.size();
    }

    // adds the page view for position i to the pager and returns it
    @Override
    public final Object instantiateItem(View view, int i)
    {
        ((ViewPager)view).addView((View)items.get(i), 0);
        return items.get(i);
    }

    // whether the page view is the given object
    @Override
    public final boolean isViewFromObject(View view, Object obj)
    {
        return view == obj;
    }

    // removes the page view for position i from the pager
    @Override
    public final void destroyItem(View view, int i, Object obj)
    {
        ((ViewPager)view).removeView((View)items.get(i));
    }
}
