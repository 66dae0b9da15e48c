/*
 * Pager adapter that shows one ImageView per page of a picture book, where page n's image is
 * url/n.jpg with n counted from 1. For local books, each bitmap comes from the picture's LruCache
 * or is decoded from storage and then cached. For other sources, the picture's image loader
 * fetches it asynchronously. Every view gets a click listener that switches between pager and
 * full-screen display, and views are detached from any old parent before being added to the pager.
 */
package com.zentaria.istudy;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;

import java.util.List;

/**
 * 电子图片书设置适配器，需要实例化后才能设置。
 *
 */
final class EBookPictureAdapter extends android.support.v4.view.PagerAdapter {
    /**
     * 绑定
     */
    final EBookPicture picture;
    /**
     * 列表中内容的集合
     */
    public List items;

    /**
     * 构造函数
     *
     * @param picture 查看图片电子书
     * @param items   列表内容
     */
    public EBookPictureAdapter(EBookPicture picture, List items) {
        super();
        this.picture = picture;
        this.items = items;
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final boolean isViewFromObject(View view, Object arg1) {
        // Each page's key object is its own view, so an identity check is enough.
        return view == arg1;
    }

    /**
     * Pages are left attached here. instantiateItem instead removes a view from its old parent
     * before adding it again.
     */
    @Override
    public final void destroyItem(View arg0, int arg1, Object arg2) {
    }

    @Override
    public final Object instantiateItem(View container, int position) {
        ImageView imageView = (ImageView) items.get(position);
        // 点击图片切换全屏显示，见EBookPictureImageClickListener
        imageView.setOnClickListener(new EBookPictureImageClickListener(this, position, imageView));
        // A view can still have a parent, either from an earlier page or from the full-screen
        // layout, and addView rejects a child that already has one.
        ViewParent vp = imageView.getParent();
        if (vp != null) {
            ViewGroup parent = (ViewGroup) vp;
            parent.removeView((View) items.get(position));
        }
        // Any source other than "local" takes the image-loader branch.
        if (picture.source.equals("local")) {
            //得到图片地址
            String imgUri = picture.url + "/" + (position + 1) + ".jpg";
            //缓存容器存在时先从缓存中取
            if (picture.bitmapCache != null) {
                // For example, url "book" and position 2 give the key book/3.jpg, which is also
                // the file that is loaded.
                Bitmap cachedBitmap = picture.getCachedBitmap(imgUri);
                if (cachedBitmap == null) {
                    //如果在缓存中没取到，则在SD卡中加载图片
                    Bitmap loadedBitmap = EBookPicture.loadBitmap(imgUri);
                    // A cache miss is decoded from storage, shown, and then stored under the same
                    // key for the next visit.
                    imageView.setBackgroundDrawable(new BitmapDrawable(loadedBitmap));
                    picture.cacheBitmap(imgUri, loadedBitmap);
                } else {
                    //如果从内存中取到了图片
                    imageView.setBackgroundDrawable(new BitmapDrawable(cachedBitmap));
                }
            } else {
                //如果bitmapCache为null，直接从本地取
                Bitmap loadedBitmap = EBookPicture.loadBitmap(imgUri);
                // Same decode-show-store path as a cache miss, used when no cache container
                // exists.
                imageView.setBackgroundDrawable(new BitmapDrawable(loadedBitmap));
                picture.cacheBitmap(imgUri, loadedBitmap);
            }
            //本地图片直接加载
            ((ViewPager) container).addView((View) items.get(position), 0);
            // The view is added at index 0 and returned as the page key that isViewFromObject
            // matches by identity.
            return items.get(position);
        } else {
            // 非本地图片交给图片加载器加载
            picture.imageLoader.displayImage(picture.url + "/" + (position + 1) + ".jpg", imageView, picture.displayOptions);
            ((ViewPager) container).addView((View) items.get(position), 0);
            return items.get(position);
        }
    }
}
