// Stand-in for the pull-to-refresh swipe-menu list library's list listener (renamed a_2).
package edu.swu.pulltorefreshswipemenulistview.library.pulltorefresh.a;

public interface a_2 {
    /** onRefresh */
    void a();

    /** onLoadMore */
    void b();
}
