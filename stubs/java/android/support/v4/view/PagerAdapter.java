// Stand-in for the support library's PagerAdapter (real name): supplies the pages of a ViewPager.
// destroyItem goes on to b(container, position), without the Object argument, where the code names it so.
package android.support.v4.view;

import android.view.View;
import android.view.ViewGroup;

public abstract class PagerAdapter {
    /** The pager showing this adapter, told of data changes. */
    ViewPager pager;

    public abstract int getCount();

    public abstract boolean isViewFromObject(View view, Object object);

    public Object instantiateItem(ViewGroup container, int position) {
        return instantiateItem((View) container, position);
    }

    public Object instantiateItem(View container, int position) {
        throw new UnsupportedOperationException("instantiateItem not overridden");
    }

    public void destroyItem(ViewGroup container, int position, Object object) {
        destroyItem((View) container, position, object);
    }

    public void destroyItem(View container, int position, Object object) {
        b((ViewGroup) container, position);
    }

    public void b(ViewGroup container, int position) {
        b((View) container, position);
    }

    public void b(View container, int position) {
    }
}
