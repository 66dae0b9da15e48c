/*
 * Resets firstPage to 1 and requests the first page with QueCenterTask, an empty user id, code 176
 * and the trimmed firstSearchText; no log is written.
 */
package com.zentaria.istudy;

import com.ralnetia.pulltorefreshlistview.i;
import com.zentaria.istudy.task.QueCenterTask;

final class QSMainActivityRefreshListener implements i {
   final QSMainActivity activity;

   QSMainActivityRefreshListener(QSMainActivity activity) {
      this.activity = activity;
   }

   public final void a() {
      this.activity.firstPage = 1;
      (new QueCenterTask(this.activity, "", this.activity.firstSearchText.getText().toString().trim(), this.activity.firstPage, 176, false)).execute(new Void[0]);
   }
}
