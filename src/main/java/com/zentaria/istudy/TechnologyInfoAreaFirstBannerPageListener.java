package com.zentaria.istudy;

import android.support.v4.view.cq;

final class TechnologyInfoAreaFirstBannerPageListener implements cq {
   final TechnologyInfoArea area;

   TechnologyInfoAreaFirstBannerPageListener(TechnologyInfoArea area) {
      this.area = area;
   }

   /**
    * Greys every point, then marks the selected one blue. The position must be below
    * firstBannerPoints.length, or indexing throws ArrayIndexOutOfBoundsException.
    */
   public final void a(int position) {
      for(int index = 0; index < this.area.firstBannerPoints.length; ++index) {
         this.area.firstBannerPoints[index].setBackgroundResource(R.drawable.course_point_gray);
      }

      this.area.firstBannerPoints[position].setBackgroundResource(R.drawable.course_point_blue);
   }

   public final void a(int position, float offset) {
   }

   public final void b(int state) {
   }
}
