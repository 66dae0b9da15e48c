/*
 * On click, ends the intro's preview reading by clearing preReading and then calling stopPreRead.
 */
package com.zentaria.istudy;

import android.view.View;

/**
 * 点击后结束预读
 *
 */
final class EBookIntroResetListener implements View.OnClickListener {
    /**
     * 绑定
     */
    final EBookIntro intro;

    /**
     * 构造函数
     *
     * @param intro 电子书简介
     */
    EBookIntroResetListener(EBookIntro intro) {
        super();
        this.intro = intro;
    }

    @Override
    public final void onClick(View arg0) {
        // The flag is cleared before stopPreRead runs, so that method already sees it as false.
        intro.preReading = false;
        intro.stopPreRead();
    }
}
