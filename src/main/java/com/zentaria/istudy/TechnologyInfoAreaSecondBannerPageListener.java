package com.zentaria.istudy;

import android.support.v4.view.ViewPager;

final class TechnologyInfoAreaSecondBannerPageListener implements ViewPager.OnPageChangeListener {
   final TechnologyInfoArea area;

   TechnologyInfoAreaSecondBannerPageListener(TechnologyInfoArea area) {
      this.area = area;
   }

   /**
    * Greys every point, then marks the selected one blue. The position must be below
    * zentariaDots.length, or indexing throws ArrayIndexOutOfBoundsException.
    */
   public final void onPageSelected(int position) {
      for(int index = 0; index < this.area.zentariaDots.length; ++index) {
         this.area.zentariaDots[index].setBackgroundResource(R.drawable.course_point_gray);
      }

      this.area.zentariaDots[position].setBackgroundResource(R.drawable.course_point_blue);
   }

   public final void onPageScrolled(int position, float offset, int offsetPixels) {
   }

   public final void onPageScrollStateChanged(int state) {
   }
}
