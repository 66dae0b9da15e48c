/*
 * Reacts to message code 1, the code the contacts loader sends when it finishes. It dismisses the
 * progress dialog if one exists and refreshes the contacts adapter. Other codes do nothing.
 */
package com.zentaria.istudy;

import android.os.Handler;
import android.os.Message;

final class ContactsHandler extends Handler
{
  final My_Sharing_ContactsListMultiple multiple;

  ContactsHandler(My_Sharing_ContactsListMultiple paramMy_Sharing_ContactsListMultiple)
  {
    this.multiple = paramMy_Sharing_ContactsListMultiple;
  }

  public final void handleMessage(Message paramMessage)
  {
    switch (paramMessage.what)
    {
    case 1:
      if (this.multiple.progressDialog != null)
        this.multiple.progressDialog.dismiss();
      this.multiple.refreshAdapter();
      break;
    default:
      break;
    }
  }
}
