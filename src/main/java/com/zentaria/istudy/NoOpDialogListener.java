/*
 * Dialog button listener for the system message screen whose click does nothing. It holds the
 * screen but never uses it.
 */
package com.zentaria.istudy;

import android.content.DialogInterface;

final class NoOpDialogListener
  implements DialogInterface.OnClickListener
{
  final My_SystemMessage messageActivity;

  NoOpDialogListener(My_SystemMessage paramMy_SystemMessage)
  {
    this.messageActivity = paramMy_SystemMessage;
  }

  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
  }
}
