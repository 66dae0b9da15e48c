/*
 * Global layout listener that reports the root's layout view to onLayoutChanged on each layout
 * pass.
 */
package io.dcloud.common.frame;

import android.view.View;
import android.view.ViewTreeObserver;
import io.dcloud.common.adapter.util.DeviceInfo;

final class ViewAttachListener implements ViewTreeObserver.OnGlobalLayoutListener {
   final AppRootView root;

   ViewAttachListener(AppRootView root) {
      this.root = root;
   }

   public final void onGlobalLayout() {
      View view = this.root.getLayoutView();
      this.root.onLayoutChanged(view);
      // removeOnGlobalLayoutListener exists only from API level 16. Removing and then adding
      // attaches this listener to the view's current observer without adding it a second time.
      if(view != null && DeviceInfo.sdkVersion >= 16 && view.getViewTreeObserver() != null) {
         view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
         view.getViewTreeObserver().addOnGlobalLayoutListener(this);
      }

   }
}
