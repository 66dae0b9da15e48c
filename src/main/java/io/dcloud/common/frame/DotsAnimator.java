/*
 * Drives the ellipsis animation of BufferingView by raising the dot count every 500 ms and asking
 * the view to redraw.
 */
package io.dcloud.common.frame;

/**
 * 实现省略号部分的效果
 */
final class DotsAnimator implements Runnable {
   final BufferingView owner;
   int frame;
   boolean running;

   DotsAnimator(BufferingView owner) {
      this.owner = owner;
      this.frame = 0;
      this.running = false;
   }

   public final void run() {
      if(this.running) {
         // The increment and the modulo give the sequence 1, 2, 3, 0, 1 and so on; the redraw
         // happens later, so it sees the value after the modulo.
         ++this.frame;
         this.owner.invalidate();
         this.frame %= 4;
         this.owner.postDelayed(this, 500L);
      } else {
         // Not re-posting here ends the loop, and resetting to 0 makes the next start begin with
         // one dot.
         this.frame = 0;
      }

   }
}
