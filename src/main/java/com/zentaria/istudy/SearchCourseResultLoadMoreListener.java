/*
 * Fetches the next page of course results: pageNo is incremented first, then operate equal to "id"
 * picks SelectCourseByIdTask with courseType, and any other value picks SelectCourseByKeyTask with
 * pageTitle and userId. For example, pageNo 2 requests page 3.
 */
package com.zentaria.istudy;

import com.ralnetia.pulltorefreshlistview.f;
import com.zentaria.istudy.task.SelectCourseByIdTask;
import com.zentaria.istudy.task.SelectCourseByKeyTask;

final class SearchCourseResultLoadMoreListener implements f {
   final SearchCourseResult result;

   SearchCourseResultLoadMoreListener(SearchCourseResult result) {
      this.result = result;
   }

   public final void a() {
      this.result.pageNo += 1;
      if(this.result.operate.equals("id")) {
         this.result.courseListTask = new SelectCourseByIdTask(this.result, this.result.courseType, this.result.pageNo);
         this.result.courseListTask.execute(new Void[0]);
      } else {
         this.result.searchTask = new SelectCourseByKeyTask(this.result, this.result.pageTitle, this.result.userId, this.result.pageNo);
         this.result.searchTask.execute(new Void[0]);
      }
   }
}
