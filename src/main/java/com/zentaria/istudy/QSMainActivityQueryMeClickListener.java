/*
 * Starts a fresh search of the second list: it resets secondPage to 1, requests page 1 with code
 * 177 and the trimmed secondSearchText, then records the query with a QueryLogTask.
 */
package com.zentaria.istudy;

import android.view.View;
import com.zentaria.istudy.task.QueCenterTask;
import com.zentaria.istudy.task.QueryLogTask;
import com.zentaria.istudy.utilities.UserPreferences;

final class QSMainActivityQueryMeClickListener implements View.OnClickListener {
   final QSMainActivity activity;

   QSMainActivityQueryMeClickListener(QSMainActivity activity) {
      this.activity = activity;
   }

   public final void onClick(View view) {
      this.activity.secondPage = 1;
      if(this.activity.userId.equals("")) {
         QSMainActivity owner = this.activity;
         UserPreferences preferences = this.activity.utils;
         owner.userId = UserPreferences.getLoginEmpno(this.activity);
      }

      (new QueCenterTask(this.activity, this.activity.userId, this.activity.secondSearchText.getText().toString().trim(), this.activity.secondPage, 177, false)).execute(new Void[0]);
      // The log task gets the same trimmed text as the query and the key QUES_QUERY_ME; it is kept
      // in pendingTask, replacing any earlier one.
      this.activity.pendingTask = new QueryLogTask(this.activity, this.activity.userId, "", this.activity.secondSearchText.getText().toString().trim(), "QUES_QUERY_ME");
      this.activity.pendingTask.execute(new Void[0]);
   }
}
