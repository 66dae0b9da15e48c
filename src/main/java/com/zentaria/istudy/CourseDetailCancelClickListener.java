/*
 * Cancel button handler that first calls CourseDetail.resetAlarmPending and then dismisses the
 * dialog it was built with.
 */
package com.zentaria.istudy;

import android.app.Dialog;
import android.view.View;

final class CourseDetailCancelClickListener implements android.view.View.OnClickListener {

    CourseDetailCancelClickListener(CourseDetail detail, Dialog dialog) {
        this.detail = detail;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        CourseDetail.resetAlarmPending(detail);
        dialog.dismiss();
    }

    final CourseDetail detail;
    final private Dialog dialog;
}
