/*
 * Sends one event code to each non-null view item in array order; a null array or null entries are
 * skipped.
 */
package io.dcloud.common.frame;

import io.dcloud.common.adapter.ui.ViewItem;

final class EventDispatcher {

   public static void dispatchEvent(int vvs, ViewItem... vi) {
      if(vi != null) {
         int len = vi.length;

         for(int i = 0; i < len; ++i) {
            if(vi[i] != null) {
               vi[i].handleEvent(vvs);
            }
         }
      }

   }

}
