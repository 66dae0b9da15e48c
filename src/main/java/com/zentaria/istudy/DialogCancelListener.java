/*
 * Cancels the dialog passed in at construction whenever the view this listener is set on is
 * clicked.
 */
package com.zentaria.istudy;

import android.app.AlertDialog;
import android.view.View;

/**
 * Cancels a {@link AlertDialog}.
 */
final class DialogCancelListener implements View.OnClickListener {

    private final AlertDialog dialog;
    private final PrivateLetterFriend activity;

    DialogCancelListener(PrivateLetterFriend activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.cancel();
    }
}
