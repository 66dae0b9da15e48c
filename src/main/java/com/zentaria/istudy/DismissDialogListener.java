/*
 * Dialog button listener for the login screen. A click cancels the dialog and does nothing else.
 */
package com.zentaria.istudy;

import android.content.DialogInterface;

final class DismissDialogListener
  implements DialogInterface.OnClickListener
{
  final LoginActivity activity;

  DismissDialogListener(LoginActivity paramLoginActivity)
  {
    this.activity = paramLoginActivity;
  }

  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    paramDialogInterface.cancel();
  }
}
