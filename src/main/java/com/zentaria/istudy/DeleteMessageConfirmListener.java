/*
 * Confirm button of the delete dialog on the system message screen. It starts a
 * SystemMsgActionTask for the selected message with action code 131, then starts a TrackLogTask
 * that records the deletion.
 */
package com.zentaria.istudy;

import android.content.DialogInterface;

import com.zentaria.istudy.task.SystemMsgActionTask;
import com.zentaria.istudy.task.TrackLogTask;
import com.zentaria.istudy.utilities.DeviceInfo;

final class DeleteMessageConfirmListener
  implements DialogInterface.OnClickListener
{
  final My_SystemMessage messageActivity;

  DeleteMessageConfirmListener(My_SystemMessage paramMy_SystemMessage)
  {
    this.messageActivity = paramMy_SystemMessage;
  }

  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    new SystemMsgActionTask(this.messageActivity, this.messageActivity.selectedId, 131).execute(new Void[0]);
    // Both time arguments take the current time from two separate calls. The log task is kept in
    // pageTrackTask.
    this.messageActivity.pageTrackTask = new TrackLogTask(this.messageActivity, this.messageActivity.userId, "我的--系统消息", "", "SYS_NEWS_DELETE", DeviceInfo.getCurrentTime(), DeviceInfo.getCurrentTime());
    this.messageActivity.pageTrackTask.execute(new Void[0]);
  }
}
