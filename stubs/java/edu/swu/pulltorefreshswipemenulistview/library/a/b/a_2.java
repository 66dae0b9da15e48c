// Stand-in for the swipe-menu list library's SwipeMenu (renamed a_2): the items of one row's menu.
package edu.swu.pulltorefreshswipemenulistview.library.a.b;

import java.util.ArrayList;
import java.util.List;

public class a_2 {
    public final List<b> items = new ArrayList<>();

    /** addMenuItem */
    public void a(b item) {
        items.add(item);
    }
}
