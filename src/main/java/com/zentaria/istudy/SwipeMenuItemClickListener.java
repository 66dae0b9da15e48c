/*
 * When a swipe menu item is tapped, records the row as currentPage, looks up its file name in
 * pageItems, and opens the delete dialog. The confirm listener later relies on currentPage.
 */
package com.zentaria.istudy;

import edu.swu.pulltorefreshswipemenulistview.library.a.c.a_2;

final class SwipeMenuItemClickListener
  implements a_2
{
  final OffLineMain activity;

  SwipeMenuItemClickListener(OffLineMain paramOffLineMain)
  {
    this.activity = paramOffLineMain;
  }

  public final void a(int paramInt)
  {
    this.activity.currentPage = paramInt;
    String fileName = (String)this.activity.pageItems.get(paramInt);
    OffLineMain.showDeleteDialog(this.activity, fileName);
  }
}
