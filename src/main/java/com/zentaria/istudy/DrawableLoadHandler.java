/*
 * Delivers a drawable fetched by DrawableFetchThread to its DrawableCallback. It is built inside
 * DrawableLoader.loadDrawable with the no-argument Handler constructor, so it binds to the calling
 * thread's Looper, and that thread must have one.
 */
package com.zentaria.istudy;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

/**
 * 显示加载的图片
 */
final class DrawableLoadHandler extends Handler {
    /**
     * 绑定
     */
    final DrawableLoader loader;

    /**
     * 图片回调接口
     */
    private final DrawableCallback callback;

    /**
     * 图片的路径
     */
    private final String url;

    /**
     * 构造函数
     *
     * @param loader   图片加载器
     * @param callback 图片回调接口
     * @param url      图片路径
     */
    DrawableLoadHandler(DrawableLoader loader, DrawableCallback callback, String url) {
        super();
        this.loader = loader;
        this.callback = callback;
        this.url = url;
    }

    @Override
    public final void handleMessage(Message message) {
        // message.what is not checked, so every message's obj is cast to Drawable and may be null.
        Drawable drawable = (Drawable) message.obj;
        callback.onDrawableLoaded(drawable);
    }
}
