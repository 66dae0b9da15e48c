package io.dcloud.common.frame;

import java.util.Comparator;

final class ZOrderComparator implements Comparator {
   final AppRootView root;

   ZOrderComparator(AppRootView root) {
      this.root = root;
   }

   public final int compare(Object first, Object second) {
      AppFrame left = (AppFrame) first;
      AppFrame right = (AppFrame) second;
      // Frames of type 3 sort last; otherwise by z-index, then by insertion order
      if(left.getType() == 3) {
         // If both frames are type 3, this still returns 1. Equal insert orders return -1, so this
         // compare never returns 0.
         return 1;
      } else {
         return right.getType() == 3?-1:(left.zIndex - right.zIndex == 0?(left.insertOrder > right.insertOrder?1:-1):left.zIndex - right.zIndex);
      }
   }
}
