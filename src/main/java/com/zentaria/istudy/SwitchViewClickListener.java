package com.zentaria.istudy;

import android.view.View;

final class SwitchViewClickListener
  implements View.OnClickListener
{
  final LoginActivity activity;

  SwitchViewClickListener(LoginActivity paramLoginActivity)
  {
    this.activity = paramLoginActivity;
  }

  /**
   * Hides the guide pager (GONE) and shows the login form (VISIBLE).
   */
  public final void onClick(View paramView)
  {
    this.activity.guidePager.setVisibility(8);
    this.activity.llLogin.setVisibility(0);
  }
}
