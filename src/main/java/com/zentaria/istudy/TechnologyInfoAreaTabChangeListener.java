/*
 * Maps the selected news tab to an event key and a currentTab name, then sends a TrackLogTask
 * keyed by that event.
 */
package com.zentaria.istudy;

import android.widget.TabHost;
import com.zentaria.istudy.task.TrackLogTask;
import com.zentaria.istudy.utilities.DeviceInfo;

final class TechnologyInfoAreaTabChangeListener implements TabHost.OnTabChangeListener {
   final TechnologyInfoArea area;

   TechnologyInfoAreaTabChangeListener(TechnologyInfoArea area) {
      this.area = area;
   }

   public final void onTabChanged(String tabId) {
      String eventKey = "";
      // The tab id must be a decimal integer string; any other text makes parseInt throw
      // NumberFormatException before currentTab or the log is touched.
      int tabIndex = Integer.parseInt(tabId);
      // Indexes 0 to 3 set currentTab and restyle the tab titles. Any other index leaves
      // eventKey empty, and the log is still sent.
      if(tabIndex == 0) {
         eventKey = "TECHNOLO_NEWS";
         this.area.currentTab = "Now";
         TechnologyInfoArea.updateTabStyle(this.area, this.area.tabHost);
      } else if(tabIndex == 1) {
         eventKey = "TECHNOLO_ZENTARIA";
         this.area.currentTab = "Zentaria";
         TechnologyInfoArea.updateTabStyle(this.area, this.area.tabHost);
      } else if(tabIndex == 2) {
         eventKey = "TECHNOLO_TELEPHONE";
         this.area.currentTab = "Telephone";
         TechnologyInfoArea.updateTabStyle(this.area, this.area.tabHost);
      } else if(tabIndex == 3) {
         eventKey = "TECHNOLO_CAR";
         this.area.currentTab = "Car";
         TechnologyInfoArea.updateTabStyle(this.area, this.area.tabHost);
      }

      // The screen's trackLogTask field is overwritten on each change, so it only refers to the
      // latest log task.
      this.area.trackLogTask = new TrackLogTask(this.area, this.area.empNo, "常用--新闻资讯", "", eventKey, DeviceInfo.getCurrentTime(), DeviceInfo.getCurrentTime());
      this.area.trackLogTask.execute(new Void[0]);
   }
}
