package io.dcloud.common.frame;

import java.util.ArrayList;
import io.dcloud.common.api.WindowMgrType;
import io.dcloud.common.adapter.util.LogUtil;
import io.dcloud.common.adapter.util.ResultCallback;

/**
 * Result callback that walks the root's frame stack from top to bottom and, for every frame
 * missing from the given list, sends event 22 to that frame's window manager and marks the frame
 * removed. An exception ends the walk early and is printed and logged, but it is not rethrown to
 * the caller.
 */
final class ConfigChangeListener implements ResultCallback {
   final AppRootView root;
   final ArrayList frames;

   ConfigChangeListener(AppRootView root, ArrayList frames) {
      this.root = root;
      this.frames = frames;
   }

   @Override
   public final void onResult(Object result) {
      try {
         // Every stacked frame that is not in the kept list gets event 22 sent to the window manager
         for(int i = this.root.frameStack.size() - 1; i >= 0; --i) {
            AppFrame frame = (AppFrame)this.root.frameStack.get(i);
            if(!this.frames.contains(frame)) {
               frame.manager.processEvent(WindowMgrType.WindowMgr, 22, frame);
               frame.removed = true;
            }
         }

      } catch (Exception exception) {
         exception.printStackTrace();
         LogUtil.log("DHAppRootView onConfigurationChanged", exception);
      }
   }
}
