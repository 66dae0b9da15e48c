/*
 * Runnable that hands a back action to the activity held by the app context, but only when that
 * activity implements ActivityBackHandler; otherwise running it does nothing.
 */
package io.dcloud.common.frame;

import android.app.Activity;
import io.dcloud.common.api.ActivityBackHandler;
import io.dcloud.common.api.AppContext;

final class ActivityBackTask implements Runnable {
   final AppRootView root;
   final AppContext config;

   ActivityBackTask(AppRootView root, AppContext config) {
      this.root = root;
      this.config = config;
   }

   public final void run() {
      Activity activity = this.config.getActivity();
      if(activity instanceof ActivityBackHandler) {
         ((ActivityBackHandler)activity).handleBack();
      }

   }
}
