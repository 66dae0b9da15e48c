/*
 * Runnable that calls relayout on every frame in the root's frame list whose layoutLocked flag is
 * false; a null list is skipped.
 */
package io.dcloud.common.frame;

import java.util.Iterator;

final class LayoutRunnable implements Runnable {
   final BufferingView view;

   LayoutRunnable(BufferingView view) {
      this.view = view;
   }

   public final void run() {
      if(this.view.rootView.frameList != null) {
         Iterator iterator = this.view.rootView.frameList.iterator();

         while(iterator.hasNext()) {
            AppFrame frame = (AppFrame)iterator.next();
            if(!frame.layoutLocked) {
               frame.relayout();
            }
         }

      }
   }
}
