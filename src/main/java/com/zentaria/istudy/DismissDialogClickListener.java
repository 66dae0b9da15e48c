/*
 * Closes the download popup of the EBookIntro screen when the bound view is clicked, and does
 * nothing else.
 */
package com.zentaria.istudy;

import android.view.View;

/**
 * 点击后关闭显示的弹出框
 *
 */
final class DismissDialogClickListener implements View.OnClickListener {

    /**
     * 绑定
     */
    final EBookIntro intro;

    /**
     * 构造函数
     *
     * @param intro 电子书简介
     */
    DismissDialogClickListener(EBookIntro intro) {
        super();
        this.intro = intro;
    }

    @Override
    public final void onClick(View view) {
        intro.downloadPopup.dismiss();
    }
}
