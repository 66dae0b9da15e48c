/*
 * Reacts to paging between the two questionnaire lists: position 0 selects the first tab, and
 * every other position selects the second. Each side loads its page 1 only when its item list is
 * empty, so returning to a filled page keeps its content. A TrackLogTask is sent on every
 * selection, keyed QUES_CENTER or QUES_ME.
 */
package com.zentaria.istudy;

import android.support.v4.view.ViewPager;
import com.zentaria.istudy.task.QueCenterTask;
import com.zentaria.istudy.task.TrackLogTask;
import com.zentaria.istudy.utilities.DeviceInfo;
import com.zentaria.istudy.utilities.UserPreferences;

final class QSMainActivityPageChangeListener implements ViewPager.OnPageChangeListener {
   final QSMainActivity activity;

   QSMainActivityPageChangeListener(QSMainActivity activity) {
      this.activity = activity;
   }

   public final void onPageSelected(int position) {
      if(position == 0) {
         this.activity.selectQsTab();
         if(this.activity.firstItems.size() == 0) {
            // The first list queries with an empty user id and code 176, like the other first-list
            // requests.
            this.activity.firstPage = 1;
            (new QueCenterTask(this.activity, "", this.activity.firstSearchText.getText().toString().trim(), this.activity.firstPage, 176, false)).execute(new Void[0]);
         }

         this.activity.qsTask = new TrackLogTask(this.activity, this.activity.userId, "常用--问卷调查", "", "QUES_CENTER", DeviceInfo.getCurrentTime(), DeviceInfo.getCurrentTime());
         this.activity.qsTask.execute(new Void[0]);
      } else {
         this.activity.selectMyQsTab();
         if(this.activity.secondItems.size() == 0) {
            this.activity.secondPage = 1;
            // The second list sends the user id, so it is loaded before the task is built; its
            // request is the only one in this file passing true as the last argument.
            if(this.activity.userId.equals("")) {
               QSMainActivity owner = this.activity;
               UserPreferences preferences = this.activity.utils;
               owner.userId = UserPreferences.getLoginEmpno(this.activity);
            }

            (new QueCenterTask(this.activity, this.activity.userId, this.activity.secondSearchText.getText().toString().trim(), this.activity.secondPage, 177, true)).execute(new Void[0]);
         }

         this.activity.qsTask = new TrackLogTask(this.activity, this.activity.userId, "常用--问卷调查", "", "QUES_ME", DeviceInfo.getCurrentTime(), DeviceInfo.getCurrentTime());
         this.activity.qsTask.execute(new Void[0]);
      }

   }

   public final void onPageScrolled(int position, float offset, int offsetPixels) {
   }

   public final void onPageScrollStateChanged(int state) {
   }
}
