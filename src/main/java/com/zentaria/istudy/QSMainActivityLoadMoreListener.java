/*
 * Increments firstPage and requests that page with QueCenterTask, using an empty user id, code 176
 * and the trimmed text of firstSearchText as the query.
 */
package com.zentaria.istudy;

import com.ralnetia.pulltorefreshlistview.f;
import com.zentaria.istudy.task.QueCenterTask;

final class QSMainActivityLoadMoreListener implements f {
   final QSMainActivity activity;

   QSMainActivityLoadMoreListener(QSMainActivity activity) {
      this.activity = activity;
   }

   public final void a() {
      this.activity.firstPage += 1;
      (new QueCenterTask(this.activity, "", this.activity.firstSearchText.getText().toString().trim(), this.activity.firstPage, 176, false)).execute(new Void[0]);
   }
}
