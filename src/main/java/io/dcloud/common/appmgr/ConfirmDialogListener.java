/*
 * Handles the buttons of a launch confirmation dialog and holds everything needed to resume the
 * launch through AppManager.launch. The negative button cancels the dialog, tells an
 * ActivityBackHandler activity that the launch was cancelled and resets the animation flags. The
 * positive button optionally saves a preference for the app and then launches.
 */
package io.dcloud.common.appmgr;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.CheckBox;

import io.dcloud.common.adapter.util.ViewUtil;
import io.dcloud.common.api.ActivityBackHandler;
import io.dcloud.common.util.AnimationFlags;

final class ConfirmDialogListener implements android.content.DialogInterface.OnClickListener {
    final AppManager host;
    final AlertDialog dialog;
    final Activity activity;
    final CheckBox checkBox;
    final String appId;
    final String extra;
    final App launchApp;
    final App fallbackApp;
    final boolean flag;

    ConfirmDialogListener(AppManager appmanager, AlertDialog alertdialog,
            Activity activity, CheckBox checkbox, String s, String s2, App app,
            App app2, boolean flag)
    {
        host = appmanager;
        dialog = alertdialog;
        this.activity = activity;
        checkBox = checkbox;
        appId = s;
        extra = s2;
        launchApp = app;
        fallbackApp = app2;
        this.flag = flag;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // -2, -3 and -1 are DialogInterface.BUTTON_NEGATIVE, BUTTON_NEUTRAL and BUTTON_POSITIVE;
        // the neutral button does nothing.
        if (i == -2) {
            dialog.cancel();
            dialog.dismiss();
            if ((activity instanceof ActivityBackHandler)) {
                ((ActivityBackHandler)activity).onLaunchCancelled();
                AnimationFlags.reset();
                // With no app left on the stack there is nothing to show, so the activity is
                // finished.
                if (host.appStack.getAppCount() == 0) {
                    activity.finish();
                }
            }
        } else if (i != -3 && i == -1) {
            if (checkBox.isChecked()) {
                ViewUtil.savePreference("pdr", (new StringBuilder("test_runing")).append(appId).toString(), "__am=t");
            }
            // Launches with the arguments captured when the dialog was built, and dismisses only
            // afterwards.
            host.launch(activity, appId, extra, launchApp, fallbackApp, flag);
            dialog.dismiss();
        }
    }
}
