package io.dcloud.common.frame;

import android.view.ViewTreeObserver;

final class RootLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
   final SoftInputAdjuster layout;

   RootLayoutListener(SoftInputAdjuster layout) {
      this.layout = layout;
   }

   /**
    * Runs on every global layout pass, so the height follows each layout change.
    */
   public final void onGlobalLayout() {
      SoftInputAdjuster.adjustHeight(this.layout);
   }
}
