// Stand-in for the swipe-menu list library's menu-item click listener (renamed a_2); the code's
// form takes only the row's position in the adapter.
package edu.swu.pulltorefreshswipemenulistview.library.a.c;

public interface a_2 {
    void a(int position);
}
