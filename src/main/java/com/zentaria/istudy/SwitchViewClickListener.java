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
   * Hides the guide pager and shows the login form.
   */
  public final void onClick(View paramView)
  {
    this.activity.guidePager.setVisibility(View.GONE);
    this.activity.llLogin.setVisibility(View.VISIBLE);
  }
}
