/*
 * Runs a new search of the first list from page 1 with code 176 and the trimmed firstSearchText,
 * then logs the query with a QueryLogTask under QUES_QUERY_CENTER.
 */
package com.zentaria.istudy;

import android.view.View;
import com.zentaria.istudy.task.QueCenterTask;
import com.zentaria.istudy.task.QueryLogTask;

final class QSMainActivitySearchClickListener implements View.OnClickListener {
   final QSMainActivity activity;

   QSMainActivitySearchClickListener(QSMainActivity activity) {
      this.activity = activity;
   }

   public final void onClick(View view) {
      this.activity.firstPage = 1;
      (new QueCenterTask(this.activity, "", this.activity.firstSearchText.getText().toString().trim(), this.activity.firstPage, 176, false)).execute(new Void[0]);
      // Stored in pendingTask, so it replaces the task a previous search left there.
      this.activity.pendingTask = new QueryLogTask(this.activity, this.activity.userId, "", this.activity.firstSearchText.getText().toString().trim(), "QUES_QUERY_CENTER");
      this.activity.pendingTask.execute(new Void[0]);
   }
}
