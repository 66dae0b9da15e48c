package com.zentaria.istudy;

import android.support.v4.view.ViewPager;

final class TechnologyInfoAreaThirdBannerPageListener implements ViewPager.OnPageChangeListener {
   final TechnologyInfoArea area;

   TechnologyInfoAreaThirdBannerPageListener(TechnologyInfoArea area) {
      this.area = area;
   }

   /**
    * Greys every point, then marks the selected one blue. The position must be below
    * electronDots.length, or indexing throws ArrayIndexOutOfBoundsException.
    */
   public final void onPageSelected(int position) {
      for(int index = 0; index < this.area.electronDots.length; ++index) {
         this.area.electronDots[index].setBackgroundResource(R.drawable.course_point_gray);
      }

      this.area.electronDots[position].setBackgroundResource(R.drawable.course_point_blue);
   }

   public final void onPageScrolled(int position, float offset, int offsetPixels) {
   }

   public final void onPageScrollStateChanged(int state) {
   }
}
