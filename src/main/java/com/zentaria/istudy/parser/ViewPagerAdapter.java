/*
 * Serves a fixed list of pre-built views to a ViewPager, using each view itself as the key for its
 * page.
 */
package com.zentaria.istudy.parser;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

public final class ViewPagerAdapter extends PagerAdapter {
	public List items;
    
	public ViewPagerAdapter(List items) {
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object instantiateItem(View container, int position) {
		// items must hold View objects, or this cast fails. The view is added at child index 0 and
		// returned as the page key.
		View v = (View) items.get(position);
		((ViewPager) container).addView(v, 0);
		System.out.println("**********" + items.size());
		return items.get(position);
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		// Holds because instantiateItem returns the very view it added, so identity comparison
		// finds it.
		return arg0 == arg1;
	}
    
	// 从ViewPager中移除该位置的页面
	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) items.get(position));
	}
}
