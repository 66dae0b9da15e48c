/*
 * Click listener whose onClick ignores the click and does nothing.
 */
package io.dcloud.common.frame;

import android.view.View;

final class NoOpClickListener implements View.OnClickListener {
   final AppRootView root;

   NoOpClickListener(AppRootView root) {
      this.root = root;
   }

   public final void onClick(View view) {
   }
}
