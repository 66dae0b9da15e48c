/*
 * Result callback that calls every pending callback on the root with code -1 and null data, then
 * empties the list. The list is cleared after the loop so it is not changed while being iterated.
 */
package io.dcloud.common.frame;

import java.util.Iterator;
import io.dcloud.common.api.AppCallback;
import io.dcloud.common.adapter.util.ResultCallback;

final class ClearCallbacksTask implements ResultCallback {
   final AppRootView root;

   ClearCallbacksTask(AppRootView root) {
      this.root = root;
   }

   @Override
   public final void onResult(Object result) {
      Iterator iterator = this.root.pendingCallbacks.iterator();

      while(iterator.hasNext()) {
         AppCallback callback = (AppCallback)iterator.next();
         callback.onCallBack(-1, (Object)null);
      }

      this.root.pendingCallbacks.clear();
   }
}
