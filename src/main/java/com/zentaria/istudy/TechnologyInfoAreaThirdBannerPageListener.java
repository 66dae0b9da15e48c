package com.zentaria.istudy;

import android.support.v4.view.cq;

final class TechnologyInfoAreaThirdBannerPageListener implements cq {
   final TechnologyInfoArea area;

   TechnologyInfoAreaThirdBannerPageListener(TechnologyInfoArea area) {
      this.area = area;
   }

   /**
    * Greys every point, then marks the selected one blue. The position must be below
    * thirdBannerPoints.length, or indexing throws ArrayIndexOutOfBoundsException.
    */
   public final void a(int position) {
      for(int index = 0; index < this.area.thirdBannerPoints.length; ++index) {
         this.area.thirdBannerPoints[index].setBackgroundResource(R.drawable.course_point_gray);
      }

      this.area.thirdBannerPoints[position].setBackgroundResource(R.drawable.course_point_blue);
   }

   public final void a(int position, float offset) {
   }

   public final void b(int state) {
   }
}
