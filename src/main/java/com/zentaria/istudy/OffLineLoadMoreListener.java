package com.zentaria.istudy;

import com.ralnetia.pulltorefreshlistview.f;

import java.util.ArrayList;

final class OffLineLoadMoreListener
  implements f
{
  final OffLineMain activity;

  OffLineLoadMoreListener(OffLineMain paramOffLineMain)
  {
    this.activity = paramOffLineMain;
  }

  public final void a()
  {
    // loadMode is the page number passed to getPage. Refresh sets 0 and each load-more adds one,
    // so the third page is 2.
    this.activity.loadMode = (1 + this.activity.loadMode);
    ArrayList localArrayList = OffLineMain.getPage(this.activity, this.activity.loadMode);
    this.activity.onDataLoaded(localArrayList);
  }
}
