// Stand-in for the swipe-menu list library's menu creator (renamed d): fills the menu of each row.
package edu.swu.pulltorefreshswipemenulistview.library.a.c;

import edu.swu.pulltorefreshswipemenulistview.library.a.b.a_2;

public interface d {
    void a(a_2 menu);
}
