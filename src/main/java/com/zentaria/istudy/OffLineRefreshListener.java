/*
 * Pull-to-refresh for the offline list. It resets loadMode to 0, reloads that first page with
 * getPage, and passes the result to onDataLoaded.
 */
package com.zentaria.istudy;

import com.ralnetia.pulltorefreshlistview.i;

import java.util.ArrayList;

final class OffLineRefreshListener
  implements i
{
  final OffLineMain activity;

  OffLineRefreshListener(OffLineMain paramOffLineMain)
  {
    this.activity = paramOffLineMain;
  }

  public final void a()
  {
    this.activity.loadMode = 0;
    ArrayList localArrayList = OffLineMain.getPage(this.activity, this.activity.loadMode);
    this.activity.onDataLoaded(localArrayList);
  }
}
