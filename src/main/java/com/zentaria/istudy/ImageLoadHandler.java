/*
 * A Handler built with no looper argument binds to the thread that calls loadDrawable. It forwards
 * each message's object as a Drawable to the callback, so the callback runs on that thread rather
 * than on the download thread.
 */
package com.zentaria.istudy;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

final class ImageLoadHandler extends Handler {

    ImageLoadHandler(AsyncImageLoader loader, ImageLoadCallback callback,
            String url) {
        this.loader = loader;
        this.callback = callback;
        this.url = url;
    }

    @Override
    public final void handleMessage(Message msg) {
        callback.onDrawableLoaded((Drawable) msg.obj);
    }

    final AsyncImageLoader loader;
    final private ImageLoadCallback callback;
    final private String url;
}
