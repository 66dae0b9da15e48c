/*
 * On a click of EBookPicture1's utility button, asks ActivityHelper to finish all the activities
 * it tracks.
 */
package com.zentaria.istudy;

import android.view.View;

import com.zentaria.istudy.utilities.ActivityHelper;

/**
 * 工具按钮点击监听
 *
 */
final class EBookPicture1UtilityClickListener implements View.OnClickListener {

    /**
     * 绑定
     */
    final EBookPicture1 picture;

    /**
     * 构造方法
     *
     * @param picture 电子图片书
     */
    EBookPicture1UtilityClickListener(EBookPicture1 picture) {
        super();
        this.picture = picture;
    }

    @Override
    public final void onClick(View arg0) {
        ActivityHelper.getInstance();
        ActivityHelper.finishAllActivities();
    }
}
