/*
 * Supplies the contents of the offline list's swipe menus. Each menu passed in gets one b built
 * from the app context, with f called on it and 90 passed through EbookUtils.dpToPx before
 * reaching a.
 */
package com.zentaria.istudy;

import com.zentaria.istudy.ebook.EbookUtils;

import edu.swu.pulltorefreshswipemenulistview.library.a.b.a_2;
import edu.swu.pulltorefreshswipemenulistview.library.a.b.b;
import edu.swu.pulltorefreshswipemenulistview.library.a.c.d;

final class SwipeMenuCreatorListener
  implements d
{
  final OffLineMain activity;

  SwipeMenuCreatorListener(OffLineMain paramOffLineMain)
  {
    this.activity = paramOffLineMain;
  }

  // Adds one 90dp wide item to each swipe menu.
  public final void a(a_2 menu)
  {
    b item = new b(this.activity.getApplicationContext());
    item.f();
    item.a(EbookUtils.dpToPx(this.activity, 90.0F));
    menu.a(item);
  }
}
