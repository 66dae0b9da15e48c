/*
 * Refreshes the offline list. It formats the current time as month-day hour:minute in the default
 * locale and passes it, with the app context, to a_2.a. It then reloads page 0 and hands the
 * result to onDataLoaded.
 */
package com.zentaria.istudy;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import edu.swu.pulltorefreshswipemenulistview.library.b.a_2;

final class RefreshTimeRunnable
  implements Runnable
{
  final OffLineMain activity;

  RefreshTimeRunnable(OffLineMain paramOffLineMain)
  {
    this.activity = paramOffLineMain;
  }

  public final void run()
  {
    SimpleDateFormat localSimpleDateFormat = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
    a_2.a(this.activity.getApplicationContext(), localSimpleDateFormat.format(new Date()));
    // Resetting loadMode to 0 restarts paging, so the next load-more asks for page 1.
    this.activity.loadMode = 0;
    ArrayList localArrayList = OffLineMain.getPage(this.activity, this.activity.loadMode);
    this.activity.onDataLoaded(localArrayList);
  }
}
