/*
 * Deferred layout callback that BufferingView stores on the root when a configuration change
 * arrives during an animation. It updates the frame host's layout, clears the stored reference on
 * the root and returns null.
 */
package io.dcloud.common.frame;

import io.dcloud.common.api.AppCallback;

final class ResetCallback implements AppCallback {
   final BufferingView view;

   ResetCallback(BufferingView view) {
      this.view = view;
   }

   public final Object onCallBack(int code, Object data) {
      this.view.frameHost.updateLayout();
      this.view.rootView.configChangeCallback = null;
      return null;
   }
}
