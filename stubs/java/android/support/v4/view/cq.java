// Stand-in for the support library's page-change listener under its renamed name (cq); it is the same
// contract as ViewPager.OnPageChangeListener, so the pager takes both kinds through one slot.
package android.support.v4.view;

public interface cq extends ViewPager.OnPageChangeListener {
    /** onPageSelected */
    void a(int position);

    /** onPageScrolled (the code passes no pixel offset) */
    void a(int position, float offset);

    /** onPageScrollStateChanged */
    void b(int state);

    @Override
    default void onPageSelected(int position) {
        a(position);
    }

    @Override
    default void onPageScrollStateChanged(int state) {
        b(state);
    }
}
