/*
 * Back button listener for the system message detail screen. Each click calls that screen's
 * submitBackLog and does nothing else.
 */
package com.zentaria.istudy;

import android.view.View;

final class SystemMsgDetailBackClickListener
  implements View.OnClickListener
{
  final My_SystemMsg_Detail detailActivity;

  SystemMsgDetailBackClickListener(My_SystemMsg_Detail paramMy_SystemMsg_Detail)
  {
    this.detailActivity = paramMy_SystemMsg_Detail;
  }

  public final void onClick(View paramView)
  {
    this.detailActivity.submitBackLog();
  }
}
