/*
 * Each click on the attached view calls the about screen's submitBackLog, using the screen passed
 * at construction.
 */
package com.zentaria.istudy;

import android.view.View;

final class AboutUsBackListener
  implements View.OnClickListener
{
  final My_AboutUs aboutUs;

  AboutUsBackListener(My_AboutUs paramMy_AboutUs)
  {
    this.aboutUs = paramMy_AboutUs;
  }

  public final void onClick(View paramView)
  {
    this.aboutUs.submitBackLog();
  }
}
