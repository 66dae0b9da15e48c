/*
 * Confirm button of the offline delete dialog. It closes the dialog, deletes the local file,
 * removes the entry from both fileNames and pageItems, refreshes the adapter, and logs a "DELETE"
 * action.
 */
package com.zentaria.istudy;

import android.app.AlertDialog;
import android.view.View;

import com.zentaria.istudy.task.TrackLogTask;
import com.zentaria.istudy.utilities.DeviceInfo;

final class DeleteOfflineConfirmListener
  implements View.OnClickListener
{
  final OffLineMain activity;
  private final AlertDialog dialog;
  private final String fileName;

  DeleteOfflineConfirmListener(OffLineMain paramOffLineMain, AlertDialog paramAlertDialog, String paramString)
  {
    this.activity = paramOffLineMain;
    this.dialog = paramAlertDialog;
    this.fileName = paramString;
  }

  public final void onClick(View paramView)
  {
    this.dialog.cancel();
    OffLineMain.deleteLocalFile(this.activity, this.fileName);
    this.activity.fileNames.remove(this.fileName);
    // pageItems is trimmed using currentPage, which the swipe menu click set to the swiped row
    // before this dialog opened. fileNames is trimmed by the file name itself.
    this.activity.pageItems.remove(this.activity.currentPage);
    this.activity.adapter.notifyDataSetChanged();
    this.activity.backTask = new TrackLogTask(this.activity, this.activity.userId, "我的--离线缓存", "", "DELETE", DeviceInfo.getCurrentTime(), DeviceInfo.getCurrentTime());
    this.activity.backTask.execute(new Void[0]);
  }
}
