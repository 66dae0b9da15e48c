/*
 * Listens to the EBookPicture pager. When a page is selected, it sets that page as the pager's
 * current item; scroll events are ignored.
 */
package com.zentaria.istudy;

/**
 * 页面切换监听，切换时同步ViewPager的当前页
 *
 */
final class EBookPicturePageChangeListener implements android.support.v4.view.ViewPager.OnPageChangeListener {
    /**
     * 绑定
     */
    final EBookPicture picture;

    /**
     * 构造函数
     *
     * @param picture 查看图片电子书
     */
    EBookPicturePageChangeListener(EBookPicture picture) {
        super();
        this.picture = picture;
    }

    @Override
    public final void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public final void onPageSelected(int arg0) {
        // arg0 is the index of the newly selected page.
        picture.viewPager.setCurrentItem(arg0);
    }

    @Override
    public final void onPageScrollStateChanged(int arg0) {
    }
}
