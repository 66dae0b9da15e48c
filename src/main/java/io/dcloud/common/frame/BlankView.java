/*
 * A plain View whose onDraw only calls View's default drawing and adds nothing of its own.
 */
package io.dcloud.common.frame;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

final class BlankView extends View {

   BlankView(Context context) {
      super(context);
   }

   protected final void onDraw(Canvas canvas) {
      super.onDraw(canvas);
   }
}
