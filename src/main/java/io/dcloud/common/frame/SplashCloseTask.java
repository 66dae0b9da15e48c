/*
 * Runnable that logs and then closes the splash screen on the root for the stored frame and mode.
 * This is the same close call TimeoutTask makes, but it has no timeout check.
 */
package io.dcloud.common.frame;

import io.dcloud.common.adapter.util.LogUtil;

final class SplashCloseTask implements Runnable {

   final RootController controller;
   final AppRootView root;
   final int index;
   final AppFrame frame;
   final int mode;

   SplashCloseTask(RootController c, AppRootView root, int idx, AppFrame f, int m) {
      this.controller = c;
      this.root = root;
      this.index = idx;
      this.frame = f;
      this.mode = m;
   }

   public final void run() {
      LogUtil.log("delay 6s closeSplashScreen");
      AppRootView rootView = this.root;
      int frameIndex = this.index;
      this.root.closeSplashScreen(this.root, this.frame, this.mode);
   }
}
