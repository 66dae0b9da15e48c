/*
 * Callback that EBookPicture1PagerAdapter gives DrawableLoader for one page. When the drawable
 * arrives, it finds that page's image view by R.id.image, sets the drawable as its background and
 * re-adds the page view to the container. It also leaves picture.pageImage pointing at that page's
 * image view.
 */
package com.zentaria.istudy;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * 内存缓存回调
 *
 */
final class PagerDrawableCallback implements DrawableCallback {

    /**
     * 绑定电子图片书适配器
     */
    final EBookPicture1PagerAdapter adapter;

    /**
     * 显示图片的位置
     */
    private final int position;

    /**
     * 放在容器中
     */
    private final ViewGroup container;

    /**
     * 构造方法
     *
     * @param adapter   电子图片书适配器
     * @param position  位置
     * @param container 容器
     */
    PagerDrawableCallback(EBookPicture1PagerAdapter adapter, int position, ViewGroup container) {
        super();
        this.adapter = adapter;
        this.position = position;
        this.container = container;
    }

    @Override
    public final void onDrawableLoaded(Drawable drawable) {
        //获得显示的图片
        View view = (View) adapter.views.get(position);
        //获得指定的控件
        adapter.picture.pageImage = (ImageView) view.findViewById(R.id.image);
        // On a hit this runs on the caller's thread; on a miss it runs on the loader handler's
        // thread. A null drawable from a failed download clears the background.
        adapter.picture.pageImage.setBackgroundDrawable(drawable);

        // The view is removed first because addView rejects a child that already has a parent; the
        // page ends up as the container's last child.
        container.removeView((View) adapter.views.get(position));
        container.addView((View) adapter.views.get(position));
    }
}
