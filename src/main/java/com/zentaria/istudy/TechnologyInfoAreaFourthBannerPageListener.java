package com.zentaria.istudy;

import android.support.v4.view.ViewPager;

final class TechnologyInfoAreaFourthBannerPageListener implements ViewPager.OnPageChangeListener {
   final TechnologyInfoArea area;

   TechnologyInfoAreaFourthBannerPageListener(TechnologyInfoArea area) {
      this.area = area;
   }

   /**
    * Greys every point, then marks the selected one blue. The position must be below
    * carDots.length, or indexing throws ArrayIndexOutOfBoundsException.
    */
   public final void onPageSelected(int position) {
      for(int index = 0; index < this.area.carDots.length; ++index) {
         this.area.carDots[index].setBackgroundResource(R.drawable.course_point_gray);
      }

      this.area.carDots[position].setBackgroundResource(R.drawable.course_point_blue);
   }

   public final void onPageScrolled(int position, float offset, int offsetPixels) {
   }

   public final void onPageScrollStateChanged(int state) {
   }
}
