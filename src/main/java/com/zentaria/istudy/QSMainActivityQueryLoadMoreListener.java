/*
 * Increments secondPage and requests that page with QueCenterTask using code 177, the trimmed
 * secondSearchText and the owner's userId, which is loaded from the saved login first when empty;
 * for example, secondPage 1 becomes 2.
 */
package com.zentaria.istudy;

import com.ralnetia.pulltorefreshlistview.f;
import com.zentaria.istudy.task.QueCenterTask;
import com.zentaria.istudy.utilities.UserPreferences;

final class QSMainActivityQueryLoadMoreListener implements f {
   final QSMainActivity activity;

   QSMainActivityQueryLoadMoreListener(QSMainActivity activity) {
      this.activity = activity;
   }

   public final void a() {
      this.activity.secondPage += 1;
      if(this.activity.userId.equals("")) {
         QSMainActivity owner = this.activity;
         UserPreferences preferences = this.activity.utils;
         owner.userId = UserPreferences.getLoginEmpno(this.activity);
      }

      (new QueCenterTask(this.activity, this.activity.userId, this.activity.secondSearchText.getText().toString().trim(), this.activity.secondPage, 177, false)).execute(new Void[0]);
   }
}
