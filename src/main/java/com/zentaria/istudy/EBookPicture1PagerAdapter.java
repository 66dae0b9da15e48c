package com.zentaria.istudy;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

/**
 * 网络图片的翻页适配器，图片缓存到内存中并异步加载
 *
 */
final class EBookPicture1PagerAdapter extends android.support.v4.view.PagerAdapter {
    /**
     * 绑定
     */
    final EBookPicture1 picture;

    /**
     * 图片资源
     */
    List views;

    /**
     * 引用Drawable加载
     */
    private DrawableLoader loader;

    /**
     * 构造函数
     *
     * @param picture 电子图片书
     * @param views   显示多张内容
     */
    public EBookPicture1PagerAdapter(EBookPicture1 picture, List views) {
        super();
        this.picture = picture;
        this.views = views;
        loader = new DrawableLoader();
    }

    @Override
    public final int getCount() {
        return views.size();


    }


    @Override
    public final boolean isViewFromObject(View view, Object obj) {
        return view == obj;
    }

    /**
     * On a cache hit, PagerDrawableCallback has already run before loadDrawable returns. On a
     * miss, drawable is null, so the page shows no background until the callback sets it.
     * pageImage ends up pointing at the image view of the last page handled.
     */
    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        //从内存缓存取图片，没有时异步下载后通过回调显示
        Drawable drawable = loader.loadDrawable(picture.pageUrls[position], new PagerDrawableCallback(this, position, container));
        View view = (View) views.get(position);
        picture.pageImage = (ImageView) view.findViewById(R.id.image);
        picture.pageImage.setBackgroundDrawable(drawable);

        // The view is removed first so it is never added to the container twice.
        container.removeView((View) views.get(position));
        container.addView((View) views.get(position));
        return views.get(position);
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) views.get(position));
    }
}
