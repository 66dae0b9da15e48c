/*
 * Result callback that closes the splash screen using the host and closeable flag stored in its
 * DelayedCloseTask. That task always sets the flag to true.
 */
package io.dcloud.common.frame;

import io.dcloud.common.adapter.util.LogUtil;
import io.dcloud.common.adapter.util.ResultCallback;

final class CloseSplashCallback implements ResultCallback {
   final DelayedCloseTask holder;

   CloseSplashCallback(DelayedCloseTask holder) {
      this.holder = holder;
   }

   @Override
   public final void onResult(Object result) {
      LogUtil.log("approotview", "closeSplashScreen1");
      this.holder.root.closeSplashScreen(this.holder.host, this.holder.closeable);
   }
}
