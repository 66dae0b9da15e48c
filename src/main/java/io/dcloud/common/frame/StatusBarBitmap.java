/*
 * Draws a bitmap as an overlay aligned to the right edge, with its bottom one status bar height
 * above the stored bottom. A single current instance can be disposed and dropped through dismiss.
 */
package io.dcloud.common.frame;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import io.dcloud.common.adapter.ui.OverlayWidget;
import io.dcloud.common.adapter.util.DeviceInfo;

final class StatusBarBitmap extends OverlayWidget {
    int bitmapHeight;
    int bitmapWidth;
    int bottom;
    Bitmap bitmap;
    int left;
    int right;
    Paint paint;
    int top;
    static StatusBarBitmap current;

    public static void dismiss() {
        if (current != null) {
            current.dispose();
            current = null;
        }
    }

    @Override
    protected void onDrawContent(Canvas c) {
        // When the global status bar height is still 0, it is measured from the decor view's
        // visible frame top and stored globally.
        if (DeviceInfo.statusBarHeight == 0) {
            Rect r = new Rect();
            getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
            DeviceInfo.statusBarHeight = r.top;
        }
        // Example: bottom 1920, status bar 60 and bitmap height 40 give a top of 1820.
        this.top = (this.bottom - DeviceInfo.statusBarHeight) - this.bitmapHeight;
        c.drawBitmap(this.bitmap, this.left, this.top, this.paint);
    }

    @Override
    protected void onLayoutContent() {
        this.bitmapWidth = this.bitmap.getWidth();
        this.bitmapHeight = this.bitmap.getHeight();
        this.left = this.right - this.bitmapWidth;
        this.top -= this.bitmapHeight;
    }

    protected StatusBarBitmap() {
        super(null);
    }
}
