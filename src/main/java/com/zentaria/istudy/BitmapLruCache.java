/*
 * Keeps decoded bitmaps for the picture-book screen in an LruCache whose budget is counted in
 * kilobytes. When the cache evicts a bitmap to make room, that bitmap is recycled.
 */
package com.zentaria.istudy;

import android.graphics.Bitmap;

/**
 * 图片内存缓存，移除时回收位图
 */
final class BitmapLruCache extends android.util.LruCache {
    /**
     * 绑定
     */
    final EBookPicture picture;

    /**
     * 构造函数
     *
     * @param picture 查看图片电子书
     * @param maxSize 最大尺寸
     */
    BitmapLruCache(EBookPicture picture, int maxSize) {
        super(maxSize);
        this.picture = picture;
    }

    @Override
    protected final void entryRemoved(boolean evicted, Object key, Object oldValue, Object newValue) {
        String imgKey = (String) key;
        Bitmap oldBitmap = (Bitmap) oldValue;
        // evicted is false when an entry is replaced by put or dropped by remove(), so only
        // bitmaps pushed out for space are recycled.
        super.entryRemoved(evicted, imgKey, oldBitmap, (Bitmap) newValue);
        // 回收bitmap,清除驱逐的位图
        if (evicted && oldBitmap != null) {
            oldBitmap.recycle();

        }
    }

    @Override
    protected final int sizeOf(Object key, Object value) {
        // Size is row bytes times height, divided by 1024. For example, a 400x300 ARGB_8888 bitmap
        // has 1600 row bytes, giving 1600*300/1024 = 468 KB after integer division, so maxSize
        // must be given in KB too.
        Bitmap bitmap = (Bitmap) value;
        // 返回位图占用的内存大小，以KB为单位
        return ((bitmap.getRowBytes() * bitmap.getHeight()) / 1024);
    }
}
