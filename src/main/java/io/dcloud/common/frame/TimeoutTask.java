/*
 * Runnable that reads the "timeout" property from the app context and closes the splash screen for
 * the stored frame and mode when the value is not -1.
 */
package io.dcloud.common.frame;

import io.dcloud.common.api.AppContext;

final class TimeoutTask implements Runnable {
   final RootController controller;
   final AppContext config;
   final AppRootView root;
   final int index;
   final AppFrame frame;
   final int mode;

   TimeoutTask(RootController controller, AppContext config, AppRootView root, int index, AppFrame frame, int mode) {
      this.controller = controller;
      this.config = config;
      this.root = root;
      this.index = index;
      this.frame = frame;
      this.mode = mode;
   }

   public final void run() {
      // A timeout of -1 means the splash screen is never closed automatically
      if(Integer.parseInt(this.config.getConfigProperty("timeout")) != -1) {
         AppRootView rootView = this.root;
         int frameIndex = this.index;
         this.root.closeSplashScreen(this.root, this.frame, this.mode);
      }

   }
}
