/*
 * Result callback that removes the given frame from the root's frame stack and then disposes it.
 * Nothing happens when either the stack or the frame is null.
 */
package io.dcloud.common.frame;

import io.dcloud.common.adapter.util.LogUtil;
import io.dcloud.common.adapter.util.ResultCallback;

final class FramePopListener implements ResultCallback {
   final AppRootView root;
   final AppFrame frame;

   FramePopListener(AppRootView root, AppFrame frame) {
      this.root = root;
      this.frame = frame;
   }

   @Override
   public final void onResult(Object result) {
      if(this.root.frameStack != null && this.frame != null) {
         LogUtil.log("DHAppRootView.popFrameView frame" + this.frame);
         this.root.frameStack.remove(this.frame);
         AppRootView rootView = this.root;
         AppRootView.disposeFrame(this.frame);
      }

   }
}
