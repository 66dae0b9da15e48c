/*
 * Frame layout that, while the main view reports a loading count above zero, paints a colored
 * overlay with a label and animated dots and swallows touches. DotsAnimator advances the dot count
 * and invalidates this view. Configuration and size changes are passed to the root's layout
 * helper, and frame relayout is deferred through ResetCallback or LayoutRunnable.
 */
package io.dcloud.common.frame;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import io.dcloud.common.adapter.util.DeviceInfo;
import io.dcloud.common.adapter.util.ViewUtil;
import io.dcloud.common.util.AnimationFlags;

final class BufferingView extends FrameLayout {
   final AppRootView rootView;
   AppRootView frameHost;
   Paint paint;
   DotsAnimator dots;
   int bufferingWidth;
   int ellipsisWidth;
   int textX;
   int textY;

   public BufferingView(AppRootView rootView, Context context, AppRootView frameHost) {
      super(context);
      this.frameHost = null;
      this.paint = new Paint();
      this.dots = new DotsAnimator(this);
      this.rootView = rootView;
      this.frameHost = frameHost;
      // Text size scales with screen density, for example density 3.0 and scale 10 give 3.0 * 10 *
      // 1.2 = 36 pixels.
      int textSize = (int)(DeviceInfo.density * DeviceInfo.scale * 1.2D);
      this.paint.setColor(-13421773);
      this.paint.setTextSize((float)textSize);
      // Label and ellipsis widths are measured once here so that onMeasure can center the full
      // text without measuring again.
      this.bufferingWidth = (int)this.paint.measureText("缓冲中 ");
      this.ellipsisWidth = (int)this.paint.measureText("...");
   }

   public final void dispatchConfigurationChanged(Configuration configuration) {
      super.dispatchConfigurationChanged(configuration);
      // While an animation runs, the layout update is stored as a callback on the root instead of
      // being run now; ResetCallback later performs it and clears that reference.
      if(AnimationFlags.animating) {
         this.rootView.configChangeCallback = new ResetCallback(this);
      } else {
         this.frameHost.updateLayout();
      }
   }

   protected final void dispatchDraw(Canvas canvas) {
      super.dispatchDraw(canvas);
      if(this.rootView.mainView.getLoadingCount() > 0) {
         // Starts the dot loop only once; DotsAnimator then keeps re-posting itself until the
         // running flag is cleared below.
         if(!this.dots.running) {
            this.dots.running = true;
            this.dots.run();
         }

         canvas.drawColor(-2013265920);
         canvas.drawText("缓冲中 ", (float)this.textX, (float)this.textY, this.paint);
         // Frame 0 draws no dots, so the dots cycle through none, one, two and three on each 500
         // ms tick.
         if(this.dots.frame == 1) {
            canvas.drawText(".", (float)(this.textX + this.bufferingWidth), (float)this.textY, this.paint);
         } else if(this.dots.frame == 2) {
            canvas.drawText("..", (float)(this.textX + this.bufferingWidth), (float)this.textY, this.paint);
         } else if(this.dots.frame == 3) {
            canvas.drawText("...", (float)(this.textX + this.bufferingWidth), (float)this.textY, this.paint);
         }
      } else {
         // Clearing the flag makes the next scheduled DotsAnimator run reset its frame to 0 and
         // stop re-posting.
         this.dots.running = false;
      }

   }

   public final boolean dispatchTouchEvent(MotionEvent event) {
      // Returning true while loading consumes every touch, so no child receives it until loading
      // ends.
      return this.rootView.mainView.getLoadingCount() > 0?true:super.dispatchTouchEvent(event);
   }

   protected final void onConfigurationChanged(Configuration configuration) {
      super.onConfigurationChanged(configuration);
      this.rootView.layoutHelper.onConfigurationChanged();
      ViewUtil.refresh();
   }

   protected final void onLayout(boolean changed, int left, int top, int right, int bottom) {
      super.onLayout(changed, left, top, right, bottom);
   }

   protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
      // Centers the label and the widest ellipsis together, for example (1080 - 100 - 30) / 2 =
      // 475 for a dimension of 1080, a label width of 100 and an ellipsis width of 30.
      this.textX = (this.rootView.mainView.getDimension(0) - this.bufferingWidth - this.ellipsisWidth) / 2;
      this.textY = (int)(this.rootView.mainView.getDimension(2) * 0.8D);
   }

   protected final void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
      super.onSizeChanged(width, height, oldWidth, oldHeight);
      this.rootView.layoutHelper.onSizeChanged(width, height);
      // Posting defers relayout of the frames until after the current size change has been
      // handled.
      this.post(new LayoutRunnable(this));
   }
}
