package com.zentaria.istudy;

import android.support.v4.view.ViewPager;

final class TechnologyInfoAreaFirstBannerPageListener implements ViewPager.OnPageChangeListener {
   final TechnologyInfoArea area;

   TechnologyInfoAreaFirstBannerPageListener(TechnologyInfoArea area) {
      this.area = area;
   }

   /**
    * Greys every point, then marks the selected one blue. The position must be below
    * todayDots.length, or indexing throws ArrayIndexOutOfBoundsException.
    */
   public final void onPageSelected(int position) {
      for(int index = 0; index < this.area.todayDots.length; ++index) {
         this.area.todayDots[index].setBackgroundResource(R.drawable.course_point_gray);
      }

      this.area.todayDots[position].setBackgroundResource(R.drawable.course_point_blue);
   }

   public final void onPageScrolled(int position, float offset, int offsetPixels) {
   }

   public final void onPageScrollStateChanged(int state) {
   }
}
