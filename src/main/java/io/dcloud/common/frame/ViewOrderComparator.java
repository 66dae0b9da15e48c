/*
 * Orders view items for display.
 */
package io.dcloud.common.frame;

import java.util.Comparator;
import io.dcloud.common.api.AppViewItem;
import io.dcloud.common.adapter.ui.ViewItem;

final class ViewOrderComparator implements Comparator {
   final AppRootView root;

   ViewOrderComparator(AppRootView root) {
      this.root = root;
   }

   public final int compare(Object first, Object second) {
       ViewItem left = (ViewItem) first;
       ViewItem right = (ViewItem) second;
      int result;
      // Items of type 3 sort last; otherwise by z-index, then by insertion order
      if(first instanceof AppViewItem && ((AppViewItem) first).getType() == 3) {
         result = 1;
      } else if(second instanceof AppViewItem && ((AppViewItem) second).getType() == 3) {
         result = -1;
      } else {
         // For example, zIndex values of 2 and 5 give -3, so the first item sorts before the
         // second.
         result = left.zIndex - right.zIndex;
         if(result == 0) {
            // Equal z-index never returns 0; the item inserted later sorts after the other one.
            if(left.insertOrder > right.insertOrder) {
               result = 1;
            } else {
               result = -1;
            }
         }
      }

      return result;
   }
}
