package com.zentaria.istudy;

import android.support.v4.view.cq;

final class TechnologyInfoAreaThirdBannerPageListener implements cq {
   final TechnologyInfoArea area;

   TechnologyInfoAreaThirdBannerPageListener(TechnologyInfoArea area) {
      this.area = area;
   }

   /**
    * Greys every point, then marks the selected one blue. The position must be below
    * electronDots.length, or indexing throws ArrayIndexOutOfBoundsException.
    */
   public final void a(int position) {
      for(int index = 0; index < this.area.electronDots.length; ++index) {
         this.area.electronDots[index].setBackgroundResource(R.drawable.course_point_gray);
      }

      this.area.electronDots[position].setBackgroundResource(R.drawable.course_point_blue);
   }

   public final void a(int position, float offset) {
   }

   public final void b(int state) {
   }
}
