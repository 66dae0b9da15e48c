/*
 * Adds one item to each menu given to a(): a new b on the application context, with f() called and
 * a(...) given 90dp converted to pixels by EbookUtils.dpToPx.
 */
package com.zentaria.istudy;

import com.zentaria.istudy.ebook.EbookUtils;

import edu.swu.pulltorefreshswipemenulistview.library.a.b.b;
import edu.swu.pulltorefreshswipemenulistview.library.a.c.d;

final class DiarySwipeMenuCreator implements d {

    DiarySwipeMenuCreator(DiaryMain context) {
        activity = context;
    }

    @Override
    public final void a(edu.swu.pulltorefreshswipemenulistview.library.a.b.a_2 menu) {
        b item = new b(activity.getApplicationContext());
        item.f();
        item.a(EbookUtils.dpToPx(activity, 90.0F));
        menu.a(item);
    }

    final DiaryMain activity;
}
