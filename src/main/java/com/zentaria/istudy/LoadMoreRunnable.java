/*
 * Loads the next offline page. It raises loadMode by one, fetches that page with getPage, and
 * hands the result to onDataLoaded.
 */
package com.zentaria.istudy;

import java.util.ArrayList;

final class LoadMoreRunnable
  implements Runnable
{
  final OffLineMain activity;

  LoadMoreRunnable(OffLineMain paramOffLineMain)
  {
    this.activity = paramOffLineMain;
  }

  public final void run()
  {
    this.activity.loadMode = (1 + this.activity.loadMode);
    ArrayList localArrayList = OffLineMain.getPage(this.activity, this.activity.loadMode);
    this.activity.onDataLoaded(localArrayList);
  }
}
