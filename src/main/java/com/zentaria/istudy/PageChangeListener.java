/*
 * Follows page selection on the login screen's guide pager. Pages 0 to 5 are reselected with a
 * smooth scroll, and reaching page 6 hides the pager and shows the login form.
 */
package com.zentaria.istudy;

import android.support.v4.view.ViewPager;
import android.view.View;

final class PageChangeListener
  implements ViewPager.OnPageChangeListener
{
  final LoginActivity activity;

  PageChangeListener(LoginActivity paramLoginActivity)
  {
    this.activity = paramLoginActivity;
  }

  public final void onPageSelected(int paramInt)
  {
    switch (paramInt)
    {
    // Any position outside 0 to 6 returns without changing anything.
    default:
      return;
    case 0:
      this.activity.guidePager.setCurrentItem(0, true);
      return;
    case 1:
      this.activity.guidePager.setCurrentItem(1, true);
      return;
    case 2:
      this.activity.guidePager.setCurrentItem(2, true);
      return;
    case 3:
      this.activity.guidePager.setCurrentItem(3, true);
      return;
    case 4:
      this.activity.guidePager.setCurrentItem(4, true);
      return;
    case 5:
      this.activity.guidePager.setCurrentItem(5, true);
      return;
    // Case 6 has no body and falls out of the switch to the code below. It is the only case that
    // reaches that code, because every other case returns.
    case 6:
    }
    // The last guide page switches to the login form.
    this.activity.guidePager.setVisibility(View.GONE);
    this.activity.llLogin.setVisibility(View.VISIBLE);
  }

  public final void onPageScrolled(int paramInt, float paramFloat, int paramInt2)
  {
  }

  public final void onPageScrollStateChanged(int paramInt)
  {
  }
}
