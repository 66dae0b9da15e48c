/*
 * Resets secondPage to 1 and requests the first page of the second list with code 177 and the
 * trimmed secondSearchText, filling userId from the saved login first when empty; unlike the
 * search button, it writes no query log.
 */
package com.zentaria.istudy;

import com.ralnetia.pulltorefreshlistview.i;
import com.zentaria.istudy.task.QueCenterTask;
import com.zentaria.istudy.utilities.UserPreferences;

final class QSMainActivityQueryRefreshListener implements i {
   final QSMainActivity activity;

   QSMainActivityQueryRefreshListener(QSMainActivity activity) {
      this.activity = activity;
   }

   public final void a() {
      this.activity.secondPage = 1;
      if(this.activity.userId.equals("")) {
         QSMainActivity owner = this.activity;
         UserPreferences preferences = this.activity.utils;
         owner.userId = UserPreferences.getLoginEmpno(this.activity);
      }

      (new QueCenterTask(this.activity, this.activity.userId, this.activity.secondSearchText.getText().toString().trim(), this.activity.secondPage, 177, false)).execute(new Void[0]);
   }
}
