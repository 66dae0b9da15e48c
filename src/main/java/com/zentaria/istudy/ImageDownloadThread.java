/*
 * Background thread for AsyncImageLoader that downloads one URL and stores the result in the
 * shared cache as a soft reference, even when it is null. It then sends the result in a what-0
 * message to the handler, so the callback runs on the handler's thread.
 */
package com.zentaria.istudy;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.SoftReference;

final class ImageDownloadThread extends Thread {

    ImageDownloadThread(AsyncImageLoader loader, String url,
            Handler handler) {
        this.loader = loader;
        this.url = url;
        this.handler = handler;
    }

    @Override
    public final void run() {
        Drawable drawable = loader.downloadDrawable(url);
        loader.cache.put(url, new SoftReference(drawable));
        Message msg = handler.obtainMessage(0, drawable);
        handler.sendMessage(msg);
    }

    final AsyncImageLoader loader;
    final private Handler handler;
    final private String url;
}
