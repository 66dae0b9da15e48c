/*
 * Handles a tap in the first achievement tab. It takes the tapped entry from studyList, records
 * studyGrid, level type "A", the tapped view and the row id on the achievement screen, and starts
 * an AchieveDetailTask for that entry's id, kept in popupTask.
 */
package com.zentaria.istudy;

import android.view.View;
import android.widget.AdapterView;

import com.zentaria.istudy.model.AchieveItem;
import com.zentaria.istudy.task.AchieveDetailTask;

final class ArchieveTabOneClickListener
  implements AdapterView.OnItemClickListener
{
  final MyArchievement archievement;

  ArchieveTabOneClickListener(MyArchievement paramMyArchievement)
  {
    this.archievement = paramMyArchievement;
  }

  public final void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    // The adapter position is used directly as the index into studyList.
    AchieveItem localAchieveItem = (AchieveItem)this.archievement.studyList.get(paramInt);
    this.archievement.gridView = this.archievement.studyGrid;
    this.archievement.levelType = "A";
    this.archievement.popupTask = new AchieveDetailTask(this.archievement, localAchieveItem.getId());
    this.archievement.popupTask.execute(new Void[0]);
    this.archievement.anchorView = paramView;
    // starIndex takes the row id, narrowed from long to int.
    this.archievement.starIndex = ((int)paramLong);
  }
}
