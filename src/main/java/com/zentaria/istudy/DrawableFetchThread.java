/*
 * Background thread for one cache miss in DrawableLoader. It downloads the drawable and stores it
 * in the loader's cache wrapped in a SoftReference. It then posts the drawable as a what=0 message
 * to the given handler.
 */
package com.zentaria.istudy;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.SoftReference;

/**
 * 创建一个处理图片的线程
 */
final class DrawableFetchThread extends Thread {
    /**
     * 绑定
     */
    final DrawableLoader loader;

    /**
     * 操作图片的路径
     */
    private final String url;

    /**
     * 获得线程的句柄
     */
    private final Handler handler;

    /**
     * 构造函数
     *
     * @param loader  图片加载器
     * @param url     图片的路径
     * @param handler 句柄
     */
    DrawableFetchThread(DrawableLoader loader, String url, Handler handler) {
        super();
        this.loader = loader;
        this.url = url;
        this.handler = handler;
    }

    @Override
    public final void run() {
        Drawable drawable = DrawableLoader.downloadDrawable(url);
        // A failed download stores a SoftReference to null, which loadDrawable treats as a miss on
        // the next request.
        loader.cache.put(url, new SoftReference(drawable));
        // The message is sent even when the drawable is null, so the callback may receive null.
        Message message = this.handler.obtainMessage(0, drawable);
        this.handler.sendMessage(message);
    }
}
