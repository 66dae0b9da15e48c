/*
 * Dialog button handler that stops the alarm player of AlarmActivity before finishing it, so the
 * sound ends before the screen closes.
 */
package com.zentaria.istudy;

import android.content.DialogInterface;

final class AlarmDismissClickListener implements DialogInterface.OnClickListener {

    AlarmDismissClickListener(AlarmActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface arg0, int arg1) {
        activity.player.stop();
        activity.finish();
    }

    final AlarmActivity activity;
}
