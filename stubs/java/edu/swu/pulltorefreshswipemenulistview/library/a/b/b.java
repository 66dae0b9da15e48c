// Stand-in for the swipe-menu list library's SwipeMenuItem (renamed b). f() gives the item its
// look: both menus of the code are a delete action, so a red "删除" (delete) item; a(int) sets its width.
package edu.swu.pulltorefreshswipemenulistview.library.a.b;

import android.content.Context;
import android.graphics.Color;

public class b {
    public String title;
    public int background = Color.GRAY;
    public int width;

    /**
     * The context is ignored in this stub; the library's menu item keeps it to load titles and
     * drawables from resources.
     */
    public b(Context context) {
    }

    public void f() {
        title = "删除";
        background = Color.rgb(0xF9, 0x3F, 0x25);
    }

    /** setWidth, in pixels */
    public void a(int width) {
        this.width = width;
    }
}
