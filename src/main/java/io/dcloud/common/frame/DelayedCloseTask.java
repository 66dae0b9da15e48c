/*
 * Runnable that passes a CloseSplashCallback bound to this task and the stored view item to
 * ThreadUtil.execute. The callback then closes the host's splash screen, with the closeable flag
 * fixed to true in the constructor.
 */
package io.dcloud.common.frame;

import io.dcloud.common.adapter.ui.ViewItem;
import io.dcloud.common.adapter.util.ThreadUtil;

final class DelayedCloseTask implements Runnable {
   final AppRootView root;
   final AppRootView host;
   final boolean closeable;
   final ViewItem callback;

   DelayedCloseTask(AppRootView root, AppRootView host, ViewItem item) {
      this.root = root;
      this.host = host;
      this.closeable = true;
      this.callback = item;
   }

   public final void run() {
      ThreadUtil.execute(new CloseSplashCallback(this), this.callback);
   }
}
