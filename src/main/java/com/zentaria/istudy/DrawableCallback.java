package com.zentaria.istudy;

import android.graphics.drawable.Drawable;

/**
 * 使用异步线程加载图片资源并缓存到内存中的回调接口
 *
 */
public interface DrawableCallback {
    /**
     * 图片加载完成后要执行操作的回调方法
     *
     * @param drawable 图片资源
     */
    public void onDrawableLoaded(Drawable drawable);
}
