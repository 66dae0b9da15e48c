/*
 * Cancel button of a dialog on the offline screen. It only cancels the dialog it was built with
 * and leaves the files and lists untouched.
 */
package com.zentaria.istudy;

import android.app.AlertDialog;
import android.view.View;

final class DialogCancelClickListener
  implements View.OnClickListener
{
  final OffLineMain activity;
  private final AlertDialog dialog;

  DialogCancelClickListener(OffLineMain paramOffLineMain, AlertDialog paramAlertDialog)
  {
    this.activity = paramOffLineMain;
    this.dialog = paramAlertDialog;
  }

  public final void onClick(View paramView)
  {
    this.dialog.cancel();
  }
}
