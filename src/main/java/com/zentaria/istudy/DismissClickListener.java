/*
 * Closes the given BlogSharePhotoPopupWindow when the view this listener is attached to is
 * clicked.
 */
package com.zentaria.istudy;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {
    final BlogSharePhotoPopupWindow dialog;

    DismissClickListener(BlogSharePhotoPopupWindow dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View arg0) {
        dialog.dismiss();
    }
}
