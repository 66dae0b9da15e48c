// Stand-in for the support library's PagerAdapter under its renamed name (av): the renamed members
// (a() = getCount, a(container, position) = instantiateItem, a(view, object) = isViewFromObject,
// a(object) = getItemPosition) are bridged onto PagerAdapter, so ViewPager takes both kinds.
package android.support.v4.view;

import android.view.View;
import android.view.ViewGroup;

public abstract class av extends PagerAdapter {
    public static final int POSITION_UNCHANGED = -1;
    public static final int POSITION_NONE = -2;

    public abstract int a();

    public abstract boolean a(View view, Object object);

    public Object a(ViewGroup container, int position) {
        return a((View) container, position);
    }

    public Object a(View container, int position) {
        throw new UnsupportedOperationException("instantiateItem not overridden");
    }

    /** getItemPosition: POSITION_NONE makes the pager rebuild that page on a data change. */
    public int a(Object object) {
        return POSITION_UNCHANGED;
    }

    /** notifyDataSetChanged: the pager rebuilds its page. */
    public void notifyDataChanged() {
        if (pager != null) {
            pager.dataChanged();
        }
    }

    @Override
    public final int getCount() {
        return a();
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        return a(view, object);
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        return a(container, position);
    }
}
