/*
 * On a click of EBookPicture's utility button, asks ActivityHelper to finish all the activities it
 * tracks.
 */
package com.zentaria.istudy;

import android.view.View;

import com.zentaria.istudy.utilities.ActivityHelper;

/**
 * 工具按钮点击监听
 *
 */
final class UtilityActionClickListener implements View.OnClickListener {

    /**
     * 定义绑定
     */
    final EBookPicture picture;

    /**
     * 构造函数
     *
     * @param picture 查看图片电子书
     */
    UtilityActionClickListener(EBookPicture picture) {
        super();
        this.picture = picture;
    }

    @Override
    public final void onClick(View arg0) {
        ActivityHelper.getInstance();
        ActivityHelper.finishAllActivities();
    }
}
