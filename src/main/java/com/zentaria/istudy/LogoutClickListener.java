/*
 * Exit confirmation on the login screen. It starts a tracking log with action "LEAVE" and the
 * current time, then finishes every activity and exits the app.
 */
package com.zentaria.istudy;

import android.content.DialogInterface;

import com.zentaria.istudy.task.TrackLogTask;
import com.zentaria.istudy.utilities.ActivityHelper;
import com.zentaria.istudy.utilities.DeviceInfo;

final class LogoutClickListener
  implements DialogInterface.OnClickListener
{
  final LoginActivity activity;

  LogoutClickListener(LoginActivity paramLoginActivity)
  {
    this.activity = paramLoginActivity;
  }

  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    String str = DeviceInfo.getCurrentTime();
    // The earlier time argument is passed as an empty string, so only the later one carries the
    // current time.
    this.activity.actionLogTask = new TrackLogTask(this.activity, this.activity.userId, "登录", "", "LEAVE", "", str);
    this.activity.actionLogTask.execute(new Void[0]);
    // All activities finish first, then the app exits.
    ActivityHelper.finishAllActivities();
    ActivityHelper.exitApp(this.activity);
  }
}
