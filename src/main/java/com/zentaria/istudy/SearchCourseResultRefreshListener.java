/*
 * Reloads course results from page 1, choosing the request the same way as
 * SearchCourseResultLoadMoreListener: operate equal to "id" sends courseType to
 * SelectCourseByIdTask, and anything else sends pageTitle and userId to SelectCourseByKeyTask.
 * operate must not be null, or equals throws.
 */
package com.zentaria.istudy;

import com.ralnetia.pulltorefreshlistview.i;
import com.zentaria.istudy.task.SelectCourseByIdTask;
import com.zentaria.istudy.task.SelectCourseByKeyTask;

final class SearchCourseResultRefreshListener implements i {
   final SearchCourseResult result;

   SearchCourseResultRefreshListener(SearchCourseResult result) {
      this.result = result;
   }

   public final void a() {
      this.result.pageNo = 1;
      if(this.result.operate.equals("id")) {
         this.result.courseListTask = new SelectCourseByIdTask(this.result, this.result.courseType, this.result.pageNo);
         this.result.courseListTask.execute(new Void[0]);
      } else {
         this.result.searchTask = new SelectCourseByKeyTask(this.result, this.result.pageTitle, this.result.userId, this.result.pageNo);
         this.result.searchTask.execute(new Void[0]);
      }
   }
}
