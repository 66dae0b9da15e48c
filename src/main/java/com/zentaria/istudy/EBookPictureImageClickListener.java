/*
 * Click handler for a page image that flips the EBookPicture screen between pager view and
 * full-screen view, with picture.isLoaded as the state flag. Going full screen moves the clicked
 * ImageView out of the pager into listLayout and hides the pager and the title. Going back empties
 * both containers, sets the pager adapter again so pages are rebuilt, and returns to the page that
 * was clicked.
 */
package com.zentaria.istudy;

import android.view.View;
import android.widget.ImageView;

/**
 * 图片点击监听，切换全屏显示与翻页显示
 * <ul>
 * <li>显示当前页</li>
 * <li>全屏显示</li>
 * </ul>
 *
 */
final class EBookPictureImageClickListener implements View.OnClickListener {

    /**
     * 绑定适配器
     */
    final EBookPictureAdapter adapter;

    /**
     * 列表中的位置
     */
    private final int position;

    /**
     * 操作的图片
     */
    private final ImageView image;

    /**
     * 构造函数
     *
     * @param adapter  电子图片书适配器
     * @param position 列表中的位置
     * @param image    操作的图片
     */
    EBookPictureImageClickListener(EBookPictureAdapter adapter, int position, ImageView image) {
        super();
        this.adapter = adapter;
        this.position = position;
        this.image = image;
    }

    @Override
    public final void onClick(View v) {
        // currentPage is recorded first so the return branch can restore this page with
        // setCurrentItem.
        adapter.picture.currentPage = position;
        /**
         * 这段代码就是点击图片之后全屏显示
         */
        if (!adapter.picture.isLoaded) {
            EBookPicture.showPage(adapter.picture, image);
            // The pager's children are removed before addView because an ImageView can have only
            // one parent.
            adapter.picture.viewPager.removeAllViews();
            adapter.picture.listLayout.addView(image);

            adapter.picture.listLayout.setVisibility(View.VISIBLE);
            adapter.picture.viewPager.setVisibility(View.GONE);
            adapter.picture.titleLayout.setVisibility(View.GONE);
            //切换显示状态标记
            adapter.picture.isLoaded = !adapter.picture.isLoaded;
        } else {
            adapter.picture.listLayout.removeAllViews();
            adapter.picture.viewPager.removeAllViews();
            adapter.picture.listLayout.setVisibility(View.GONE);
            // Setting the adapter again makes the pager build its pages anew; instantiateItem
            // re-attaches the views that were removed.
            adapter.picture.viewPager.setAdapter(adapter.picture.pagerAdapter);
            adapter.picture.viewPager.setVisibility(View.VISIBLE);
            adapter.picture.titleLayout.setVisibility(View.VISIBLE);

            adapter.picture.viewPager.setCurrentItem(adapter.picture.currentPage);
            // The flag flips in both branches, so clicks alternate between the two views.
            adapter.picture.isLoaded = !adapter.picture.isLoaded;
        }
    }
}
