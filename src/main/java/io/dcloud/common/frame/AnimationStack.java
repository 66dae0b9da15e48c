/*
 * Collects frames pushed for animation in a Vector and counts them. Once more than one frame has
 * been pushed, the conflict flag is set, and hasConflict logs the count and reports the flag so
 * callers can skip popping.
 */
package io.dcloud.common.frame;

import java.util.Vector;
import io.dcloud.common.adapter.util.LogUtil;

final class AnimationStack {
   final AppRootView root;
   int count;
   Vector stack;
   private boolean conflict;

   AnimationStack(AppRootView root) {
      this.root = root;
      this.count = 0;
      this.stack = new Vector();
      this.conflict = false;
   }

   final void push(AppFrame frame) {
      this.stack.add(frame);
      ++this.count;
      if(this.count > 1) {
         this.conflict = true;
      } else {
         // Only reached on the first push, when count is already 1 after the increment, so this
         // leaves the count as it is and clears the conflict flag.
         this.count = 1;
         this.conflict = false;
      }

   }

   final boolean hasConflict() {
      if(this.conflict) {
         LogUtil.log("Animation_Path", "存在" + this.count + "动画，互相间有干扰，不应该进行出栈操作");
      }

      return this.conflict;
   }
}
