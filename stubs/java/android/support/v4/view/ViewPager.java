// Stand-in for the support library's ViewPager: a small working pager. It shows the adapter's page
// at the current item (only that page is instantiated), setting another item switches the page and
// tells the listener, a horizontal swipe moves one page, and a data change rebuilds the page.
package android.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

public class ViewPager extends ViewGroup {

    /** Page-change listener (real name). */
    public interface OnPageChangeListener {
        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);

        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);
    }

    private PagerAdapter adapter;
    private OnPageChangeListener listener;
    private int current;
    /** The object the adapter returned for the current page, or null when no page is shown. */
    private Object currentObject;
    private final int touchSlop;
    private float downX;
    private float downY;

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setAdapter(PagerAdapter adapter) {
        if (this.adapter != null) {
            destroyCurrent();
            this.adapter.pager = null;
        }
        this.adapter = adapter;
        current = 0;
        if (adapter != null) {
            adapter.pager = this;
            showCurrent();
        }
    }

    public void setCurrentItem(int item) {
        setCurrentItem(item, true);
    }

    public void setCurrentItem(int item, boolean smoothScroll) {
        if (adapter == null || adapter.getCount() == 0) {
            return;
        }
        item = Math.max(0, Math.min(item, adapter.getCount() - 1));
        if (item == current && currentObject != null) {
            return;
        }
        destroyCurrent();
        current = item;
        showCurrent();
        if (listener != null) {
            listener.onPageSelected(item);
        }
    }

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        this.listener = listener;
    }

    /** Called by the adapter's notifyDataSetChanged: a page the adapter no longer places is made anew. */
    void dataChanged() {
        int count = adapter.getCount();
        if (currentObject != null && current < count
                && adapter.getItemPosition(currentObject) != PagerAdapter.POSITION_NONE) {
            return;
        }
        int old = current;
        destroyCurrent();
        current = Math.max(0, Math.min(current, count - 1));
        showCurrent();
        if (current != old && listener != null) {
            listener.onPageSelected(current);
        }
    }

    private void showCurrent() {
        if (adapter.getCount() > 0) {
            currentObject = adapter.instantiateItem(this, current);
        }
        requestLayout();
        invalidate();
    }

    private void destroyCurrent() {
        if (currentObject != null) {
            Object object = currentObject;
            currentObject = null;
            adapter.destroyItem(this, current, object);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        setMeasuredDimension(width, height);
        int childWidth = MeasureSpec.makeMeasureSpec(width - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
        int childHeight = MeasureSpec.makeMeasureSpec(height - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(childWidth, childHeight);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // The current page fills the pager; any other child (kept by its adapter) lies off to the right.
            int left = getPaddingLeft() + (isCurrentPage(child) ? 0 : width);
            child.layout(left, getPaddingTop(), left + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
        }
    }

    private boolean isCurrentPage(View child) {
        return adapter != null && currentObject != null && adapter.isViewFromObject(child, currentObject);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            return false;
        }
        // A move that is more sideways than up or down is a page swipe: the pager takes it over.
        float dx = Math.abs(ev.getX() - downX);
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && dx > touchSlop && dx > Math.abs(ev.getY() - downY);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_UP:
                float dx = ev.getX() - downX;
                if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                    setCurrentItem(dx < 0 ? current + 1 : current - 1, true);
                }
                return true;
            default:
                return true;
        }
    }
}
